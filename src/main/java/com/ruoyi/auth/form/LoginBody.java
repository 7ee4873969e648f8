/*
 * JSON request body shared by all four auth endpoints; a field missing from the JSON stays null,
 * and logout and the overseas login read only the username.
 */
package com.ruoyi.auth.form;

/**
 * 用户登录对象
 */
public class LoginBody
{
    private String username;

    private String password;

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
