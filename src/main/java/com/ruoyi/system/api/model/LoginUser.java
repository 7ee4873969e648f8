/*
 * Wraps the SysUser that the user service's info lookup returns for a user name.
 */
package com.ruoyi.system.api.model;

import com.ruoyi.system.api.domain.SysUser;

/**
 * 登录用户信息
 */
public class LoginUser
{
    private SysUser sysUser;

    public SysUser getSysUser()
    {
        return sysUser;
    }

    public void setSysUser(SysUser sysUser)
    {
        this.sysUser = sysUser;
    }
}
