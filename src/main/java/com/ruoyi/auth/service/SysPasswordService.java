/*
 * Checks a typed password against a user's stored BCrypt hash, recording a login-log entry and
 * throwing ServiceException on a mismatch.
 */
package com.ruoyi.auth.service;

import com.ruoyi.common.core.exception.ServiceException;
import com.ruoyi.common.security.utils.SecurityUtils;
import com.ruoyi.system.api.domain.SysUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 登录密码方法
 */
@Component
public class SysPasswordService
{
    @Autowired
    private SysRecordLogService recordLogService;

    /** 校验密码与用户的 BCrypt 密码是否一致 */
    public void validate(SysUser user, String password)
    {
        // The user must be non-null; the log entry with status Error is written before the throw,
        // since the caller only gets the exception.
        if (!SecurityUtils.matchesPassword(password, user.getPassword()))
        {
            recordLogService.recordLogininfor(user.getUserName(), "Error", "用户密码错误");
            throw new ServiceException("用户不存在/密码错误");
        }
    }
}
