/*
 * Reads the current request's client IP and tests an IP against a semicolon-separated list of
 * patterns.
 */
package com.ruoyi.common.core.utils.ip;

import com.ruoyi.common.core.utils.StringUtils;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 获取IP方法
 */
public class IpUtils
{
    /** 当前请求的客户端IP */
    public static String getIpAddr()
    {
        // Throws IllegalStateException when no request is bound to the current thread.
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getRemoteAddr();
    }

    /** 检查IP是否在以;分隔的列表中，*代表一整段 */
    public static boolean isMatchedIp(String filter, String ip)
    {
        if (StringUtils.isEmpty(filter))
        {
            return false;
        }
        String[] ipParts = ip.split("\\.");
        for (String entry : filter.split(";"))
        {
            String[] parts = entry.split("\\.");
            boolean matched = parts.length == ipParts.length;
            for (int i = 0; matched && i < parts.length; i++)
            {
                matched = "*".equals(parts[i]) || parts[i].equals(ipParts[i]);
            }
            if (matched)
            {
                return true;
            }
        }
        return false;
    }
}
