/*
 * User record sent to and returned by the user service.
 */
package com.ruoyi.system.api.domain;

/**
 * 用户对象
 */
public class SysUser
{
    private String userName;

    private String nickName;

    /**
     * Holds the BCrypt hash, not the plain password; SysPasswordService matches typed passwords
     * against it.
     */
    private String password;

    /**
     * Status code, such as "0" for active and "1" for disabled, as in UserStatus.
     */
    private String status;

    /**
     * Deletion code; "2" marks a deleted user, as UserStatus.DELETED does.
     */
    private String delFlag;

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getNickName()
    {
        return nickName;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getDelFlag()
    {
        return delFlag;
    }

    public void setDelFlag(String delFlag)
    {
        this.delFlag = delFlag;
    }
}
