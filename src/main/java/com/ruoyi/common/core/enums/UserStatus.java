/*
 * Pairs each user account state with a string code, such as DISABLE with "1".
 */
package com.ruoyi.common.core.enums;

/**
 * 用户状态
 */
public enum UserStatus
{
    OK("0"), DISABLE("1"), DELETED("2");

    private final String code;

    UserStatus(String code)
    {
        this.code = code;
    }

    public String getCode()
    {
        return code;
    }
}
