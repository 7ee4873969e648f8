/*
 * Inherits the commons-lang3 StringUtils helpers, such as isEmpty, and adds a plain null test.
 */
package com.ruoyi.common.core.utils;

/**
 * 字符串工具类
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils
{
    /** 判断一个对象是否为空 */
    public static boolean isNull(Object object)
    {
        return object == null;
    }
}
