/*
 * toStr gives value.toString() but keeps null as null instead of "null".
 */
package com.ruoyi.common.core.text;

/**
 * 类型转换器
 */
public class Convert
{
    /** 转换为字符串，null 仍为 null */
    public static String toStr(Object value)
    {
        return value == null ? null : value.toString();
    }
}
