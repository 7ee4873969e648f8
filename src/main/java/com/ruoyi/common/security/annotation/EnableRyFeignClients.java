package com.ruoyi.common.security.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * 开启 com.ruoyi 下的 Feign 客户端
 */
@Retention(RetentionPolicy.RUNTIME)
@EnableFeignClients(basePackages = "com.ruoyi")
public @interface EnableRyFeignClients
{
}
