package com.ruoyi.system.api;

import com.ruoyi.common.core.domain.R;
import com.ruoyi.system.api.domain.SysUser;
import com.ruoyi.system.api.model.LoginUser;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * 用户服务
 */
@FeignClient(name = "td-system", url = "${td-system.url}")
public interface RemoteUserService
{
    /** 通过用户名查询用户信息 */
    @GetMapping("/user/info/{username}")
    R<LoginUser> getUserInfo(@PathVariable("username") String username, @RequestHeader("from-source") String source);

    /** 注册用户信息 */
    @PostMapping("/user/register")
    R<?> registerUserInfo(@RequestBody SysUser sysUser, @RequestHeader("from-source") String source);
}
