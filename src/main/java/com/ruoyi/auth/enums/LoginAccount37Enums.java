/*
 * Lists the accounts allowed to use the overseas login, each as a value with a description.
 */
package com.ruoyi.auth.enums;

/**
 * 允许使用37海外登录的账号
 */
public enum LoginAccount37Enums
{
    OVERSEAS_37("overseas37", "37海外运营账号");

    private final String value;

    private final String desc;

    LoginAccount37Enums(String value, String desc)
    {
        this.value = value;
        this.desc = desc;
    }

    /** 按账号取描述，非37账号为 null */
    public static String getDescByValue(String value)
    {
        for (LoginAccount37Enums account : values())
        {
            // The match is exact and case-sensitive, and a null argument matches nothing, so
            // "overseas37" gives its description while "dave" or null gives null.
            if (account.value.equals(value))
            {
                return account.desc;
            }
        }
        return null;
    }
}
