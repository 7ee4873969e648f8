package com.ruoyi.system;

import com.ruoyi.common.core.domain.R;
import com.ruoyi.system.api.domain.SysUser;
import com.ruoyi.system.api.model.LoginUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 替身：代替系统用户服务，在 localhost:9201 以内存保存用户
 */
@RestController
@SpringBootApplication
public class SystemUserStub
{
    private final Map<String, LoginUser> users = new ConcurrentHashMap<>();

    public static void main(String[] args)
    {
        SpringApplication.run(SystemUserStub.class, "--server.port=9201");
    }

    @GetMapping("/user/info/{username}")
    public R<LoginUser> info(@PathVariable("username") String username)
    {
        return R.ok(users.get(username));
    }

    @PostMapping("/user/register")
    public R<?> register(@RequestBody SysUser sysUser)
    {
        LoginUser loginUser = new LoginUser();
        loginUser.setSysUser(sysUser);
        if (users.putIfAbsent(sysUser.getUserName(), loginUser) != null)
        {
            return R.fail("保存用户'" + sysUser.getUserName() + "'失败，注册账号已存在");
        }
        return R.ok(null);
    }
}
