/*
 * Hashes and checks passwords with one shared BCrypt encoder.
 */
package com.ruoyi.common.security.utils;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * 安全服务工具类
 */
public class SecurityUtils
{
    private static final BCryptPasswordEncoder PASSWORD_ENCODER = new BCryptPasswordEncoder();

    /** BCrypt 加密密码 */
    public static String encryptPassword(String password)
    {
        // BCrypt salts each call, so the same password gives a different hash every time; compare
        // hashes with matchesPassword, not equals.
        return PASSWORD_ENCODER.encode(password);
    }

    /** 判断密码是否与加密后的相同 */
    public static boolean matchesPassword(String rawPassword, String encodedPassword)
    {
        return PASSWORD_ENCODER.matches(rawPassword, encodedPassword);
    }
}
