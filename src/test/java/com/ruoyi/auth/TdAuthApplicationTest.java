/*
 * Runs the auth application on a random port beside an in-memory user service stub, drives its
 * endpoints over real HTTP and checks each reply's code and msg. Users are created by posting
 * straight to the stub, and the tests read and delete the Redis keys that logins leave. IpUtils
 * matching is tested directly.
 */
package com.ruoyi.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ruoyi.common.core.utils.ip.IpUtils;
import com.ruoyi.common.security.utils.SecurityUtils;
import com.ruoyi.system.SystemUserStub;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.DigestUtils;
import org.springframework.web.client.RestTemplate;

/**
 * 经 HTTP 测试各功能，系统用户服务用替身
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class TdAuthApplicationTest
{
    private static String stubUrl;

    private final RestTemplate rest = new RestTemplate();

    @LocalServerPort
    private int port;

    @Autowired
    private StringRedisTemplate redis;

    @DynamicPropertySource
    static void startSystemUserStub(DynamicPropertyRegistry registry)
    {
        // Runs the stub as its own Spring Boot application on a free port (port 0) before the
        // tested context starts, so its real port is known in time.
        WebServerApplicationContext stub = (WebServerApplicationContext) SpringApplication.run(SystemUserStub.class, "--server.port=0");
        stubUrl = "http://127.0.0.1:" + stub.getWebServer().getPort();
        // Points td-system.url, which RemoteUserService's @FeignClient reads, at the stub.
        registry.add("td-system.url", () -> stubUrl);
    }

    private String post(String path, String username, String password)
    {
        Map<?, ?> r = rest.postForObject("http://127.0.0.1:" + port + path, Map.of("username", username, "password", password), Map.class);
        // Flattens the R body to "code msg", so a success with no message reads "200 null".
        return r.get("code") + " " + r.get("msg");
    }

    private void addUser(String userName, String status, String delFlag)
    {
        // Stores a BCrypt hash because SysPasswordService compares typed passwords against a hash;
        // every test user's password is secret1.
        String password = SecurityUtils.encryptPassword("secret1");
        rest.postForObject(stubUrl + "/user/register", Map.of("userName", userName, "password", password, "status", status, "delFlag", delFlag), Map.class);
    }

    private static String link37(String uname, long time)
    {
        // Builds the signed overseas query text, where sign is the MD5 hex of uname, time and the
        // signing key joined without separators.
        return "?uname=" + uname + "&time=" + time + "&sign=" + DigestUtils.md5DigestAsHex((uname + time + "CHANGE_ME_SIGN_KEY").getBytes());
    }

    @Test
    void login()
    {
        addUser("carol", "0", "0");
        addUser("gone", "0", "2");
        addUser("off", "1", "0");
        assertEquals("200 null", post("/login", "carol", "secret1"));
        // A successful login leaves a Redis key named after the user with an expiry, and the key
        // is removed so later logins start clean.
        assertTrue(redis.getExpire("carol") > 0);
        redis.delete("carol");
        // The blank password reaches the server as " " and is expected to count as missing.
        assertEquals("500 用户/密码必须填写", post("/login", "carol", " "));
        assertEquals("500 用户密码不在指定范围", post("/login", "carol", "1234"));
        assertEquals("500 用户名不在指定范围", post("/login", "c", "secret1"));
        assertEquals("500 登录用户：nobody 不存在", post("/login", "nobody", "secret1"));
        assertEquals("500 对不起，您的账号：gone 已被删除", post("/login", "gone", "secret1"));
        assertEquals("500 对不起，您的账号：off 已停用", post("/login", "off", "secret1"));
        assertEquals("500 用户不存在/密码错误", post("/login", "carol", "secret2"));
        redis.opsForValue().set("sys_config:sys.login.blackIPList", "10.0.*.*;127.0.0.1");
        try
        {
            assertEquals("500 很遗憾，访问IP已被列入系统黑名单", post("/login", "carol", "secret1"));
        }
        finally
        {
            // The key is removed in finally so that a failed assertion cannot leave the shared
            // Redis refusing later logins.
            redis.delete("sys_config:sys.login.blackIPList");
        }
    }

    @Test
    void login37()
    {
        long time = System.currentTimeMillis() / 1000;
        addUser("overseas37", "0", "0");
        assertEquals("200 null", post("/login37", link37("overseas37", time), ""));
        redis.delete("overseas37");
        assertEquals("500 海外账号,sign不通过", post("/login37", "uname=overseas37&time=" + time + "&sign=0", ""));
        // The link is 3601 seconds old, which the login must treat as expired.
        assertEquals("500 海外账号,time时间过期", post("/login37", link37("overseas37", time - 3601), ""));
        // A missing sign and an empty sign must both count as missing parameters.
        assertEquals("500 海外账号,参数缺失", post("/login37", "uname=overseas37&time=" + time, ""));
        assertEquals("500 海外账号,参数缺失", post("/login37", "uname=overseas37&time=" + time + "&sign=", ""));
        // A correctly signed link for a name outside LoginAccount37Enums is refused.
        assertEquals("500 非海外账号,禁止使用海外登录", post("/login37", link37("dave", time), ""));
    }

    @Test
    void register()
    {
        assertEquals("200 null", post("/register", "bob", "secret1"));
        assertEquals("200 null", post("/login", "bob", "secret1"));
        redis.delete("bob");
        // The duplicate message comes from the stub's user service and is expected unchanged.
        assertEquals("500 保存用户'bob'失败，注册账号已存在", post("/register", "bob", "secret1"));
        assertEquals("500 账户长度必须在2到20个字符之间", post("/register", "b", "secret1"));
    }

    @Test
    void logout(CapturedOutput output)
    {
        assertEquals("200 null", post("/logout", "bob", ""));
        // Checks the line format that SysRecordLogService writes for the logout event.
        assertTrue(output.getOut().contains("user=bob status=Logout msg=退出成功"));
    }

    @Test
    void isMatchedIp()
    {
        assertTrue(IpUtils.isMatchedIp("10.0.0.1", "10.0.0.1"));
        assertFalse(IpUtils.isMatchedIp("10.0.0.1", "10.0.0.12"));
        assertTrue(IpUtils.isMatchedIp("10.0.*.*", "10.0.3.4"));
        assertFalse(IpUtils.isMatchedIp("10.0.*.*", "10.1.3.4"));
        assertTrue(IpUtils.isMatchedIp("1.1.1.1;10.0.*.*", "10.0.3.4"));
        assertFalse(IpUtils.isMatchedIp("", "10.0.0.1"));
    }
}
