/*
 * Thin wrapper over StringRedisTemplate that stores every value as its string form, so reads
 * return strings rather than the original objects.
 */
package com.ruoyi.common.redis.service;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * redis 工具类，值以字符串保存
 */
public class RedisService
{
    @Autowired
    private StringRedisTemplate redisTemplate;

    /** 获得缓存的值 */
    public String getCacheObject(String key)
    {
        return redisTemplate.opsForValue().get(key);
    }

    /** 缓存值并设定有效时间，null 存为空串 */
    public void setCacheObject(String key, Object value, long timeout, TimeUnit timeUnit)
    {
        // Non-string values are stored through toString, so 42 becomes "42", and each call resets
        // the key's expiry.
        redisTemplate.opsForValue().set(key, Objects.toString(value, ""), timeout, timeUnit);
    }
}
