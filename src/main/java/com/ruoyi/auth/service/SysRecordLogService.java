/*
 * Writes each login event as one info log line with the client IP, user, status and message.
 */
package com.ruoyi.auth.service;

import com.ruoyi.common.core.utils.ip.IpUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 记录日志方法
 */
@Component
public class SysRecordLogService
{
    private static final Logger log = LoggerFactory.getLogger(SysRecordLogService.class);

    /** 记录登录信息 */
    public void recordLogininfor(String username, String status, String message)
    {
        // getIpAddr needs a web request bound to the current thread, so calling this outside
        // request handling throws IllegalStateException.
        log.info("登录日志 ip={} user={} status={} msg={}", IpUtils.getIpAddr(), username, status, message);
    }
}
