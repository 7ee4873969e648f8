/*
 * Exposes four POST endpoints that pass fields of a JSON LoginBody to SysLoginService and wrap the
 * result in an R with code 200. A ServiceException from any of them is caught by the handler below
 * and becomes an R with code 500 and the exception's message.
 */
package com.ruoyi.auth.controller;

import com.ruoyi.auth.form.LoginBody;
import com.ruoyi.auth.service.SysLoginService;
import com.ruoyi.common.core.domain.R;
import com.ruoyi.common.core.exception.ServiceException;
import com.ruoyi.system.api.model.LoginUser;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录、37海外登录、退出、注册的入口
 */
@RestController
public class TokenController
{
    @Autowired
    private SysLoginService sysLoginService;

    @PostMapping("login")
    public R<LoginUser> login(@RequestBody LoginBody form)
    {
        return R.ok(sysLoginService.login(form.getUsername(), form.getPassword()));
    }

    @PostMapping("login37")
    public R<LoginUser> login37(@RequestBody LoginBody form)
    {
        // The overseas login gets its signed uname/time/sign text through the username field, and
        // the password is ignored.
        return R.ok(sysLoginService.login37Overseas(form.getUsername()));
    }

    @PostMapping("logout")
    public R<?> logout(@RequestBody LoginBody form)
    {
        sysLoginService.logout(form.getUsername());
        return R.ok(null);
    }

    @PostMapping("register")
    public R<?> register(@RequestBody LoginBody form)
    {
        sysLoginService.register(form.getUsername(), form.getPassword());
        return R.ok(null);
    }

    /** 业务异常 */
    @ExceptionHandler(ServiceException.class)
    public R<?> handleServiceException(ServiceException e)
    {
        // No HTTP status is set, so the response stays 200 and only the body's code marks the
        // failure.
        return R.fail(e.getMessage());
    }
}
