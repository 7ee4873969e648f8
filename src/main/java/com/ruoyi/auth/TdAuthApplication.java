/*
 * Boots the Spring application with Feign clients enabled and data source auto-configuration
 * excluded. It then starts script hot-load watching on two relative directories and logs whether
 * that start succeeded or failed.
 */
package com.ruoyi.auth;

import com.ruoyi.common.security.annotation.EnableRyFeignClients;
import com.windforce.framework.agent.ScriptHotLoadWatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;

/**
 * 认证授权中心
 *
 *
 */
@EnableRyFeignClients
@SpringBootApplication(exclude = {DataSourceAutoConfiguration.class })
public class TdAuthApplication
{
    private static final Logger log = LoggerFactory.getLogger(TdAuthApplication.class);

    public static void main(String[] args)
    {
        SpringApplication.run(TdAuthApplication.class, args);
        // 启动脚本热加载
        try {
            // This runs only after SpringApplication.run returns; any exception is caught and
            // logged at info level, so the service keeps running without hot reload.
            ScriptHotLoadWatch.start("./libPath", "./scriptPath");
            log.info("认证授权中心模块:热加载功能,启动成功");
        } catch (Exception e) {
            log.info("认证授权中心模块:热加载功能,启动失败");
        }
        System.out.println("(♥◠‿◠)ﾉﾞ  认证授权中心启动成功   ლ(´ڡ`ლ)ﾞ");
    }
}
