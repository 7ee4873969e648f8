/*
 * Checks login and registration requests and writes each outcome through recordLogService. login
 * checks blank input and lengths, then an IP blacklist read from Redis, then fetches the user
 * through remoteUserService. It rejects deleted or disabled accounts, verifies the password, and
 * sets a Redis entry keyed by username with a 1440-minute expiry. login37Overseas takes the same
 * path but replaces the password check with overseas37SignCheck, which parses a query string,
 * checks a one-hour time window and an MD5 sign, and returns the uname. register applies the same
 * length rules and creates the user remotely with an encrypted password.
 */
package com.ruoyi.auth.service;

import com.ruoyi.auth.enums.LoginAccount37Enums;
import com.ruoyi.common.core.domain.R;
import com.ruoyi.common.core.enums.UserStatus;
import com.ruoyi.common.core.exception.ServiceException;
import com.ruoyi.common.core.text.Convert;
import com.ruoyi.common.core.utils.StringUtils;
import com.ruoyi.common.core.utils.ip.IpUtils;
import com.ruoyi.common.redis.service.RedisService;
import com.ruoyi.common.security.utils.SecurityUtils;
import com.ruoyi.system.api.RemoteUserService;
import com.ruoyi.system.api.domain.SysUser;
import com.ruoyi.system.api.model.LoginUser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.DigestUtils;

/**
 * 登录校验方法
 *
 * 
 */
@Component
public class SysLoginService
{
    @Autowired
    private RemoteUserService remoteUserService;

    @Autowired
    private SysPasswordService passwordService;

    @Autowired
    private SysRecordLogService recordLogService;

    @Autowired
    private RedisService redisService;

    /**
     * This key is appended to uname and time before hashing in overseas37SignCheck; the signing
     * side must use the same value or every sign check fails.
     */
    private static String login37SignKey = "CHANGE_ME_SIGN_KEY";
    /**
     * 登录成功redis过期时间，单位分钟
     **/
    private static final long expireTime = 1440L;

    /**
     * 登录验证
     *
     * @param username 用户名
     * @param password 密码
     * @return 结果
     */
    public LoginUser login(String username, String password)
    {
        // 用户名或密码为空 错误
        if (StringUtils.isAnyBlank(username, password))
        {
            // The blank check runs before the length checks, so the length() calls below never see
            // null; the log record uses the raw username, which may itself be blank.
            recordLogService.recordLogininfor(username, "Error", "用户/密码必须填写");
            throw new ServiceException("用户/密码必须填写");
        }
        // 密码如果不在指定范围内 错误
        if (password.length() < 5
                || password.length() > 20)
        {
            // Allowed password length is 5 to 20 inclusive; for example, a 4-character password
            // fails here before any remote lookup.
            recordLogService.recordLogininfor(username, "Error", "用户密码不在指定范围");
            throw new ServiceException("用户密码不在指定范围");
        }
        // 用户名不在指定范围内 错误
        if (username.length() < 2
                || username.length() > 20)
        {
            recordLogService.recordLogininfor(username, "Error", "用户名不在指定范围");
            throw new ServiceException("用户名不在指定范围");
        }
        
        // IP黑名单校验
        String blackStr = Convert.toStr(redisService.getCacheObject("sys_config:sys.login.blackIPList"));
        // The blacklist is read from Redis on every call, so a matching client IP is rejected
        // before the user service is called.
        if (IpUtils.isMatchedIp(blackStr, IpUtils.getIpAddr()))
        {
            recordLogService.recordLogininfor(username, "Error", "很遗憾，访问IP已被列入系统黑名单");
            throw new ServiceException("很遗憾，访问IP已被列入系统黑名单");
        }

        // 查询用户信息
        R<LoginUser> userResult = remoteUserService.getUserInfo(username, "inner");

        // A null response or null data counts as a missing user; the FAIL code is checked only
        // when data exists, and that branch throws the remote message without writing a login
        // record.
        if (StringUtils.isNull(userResult) || StringUtils.isNull(userResult.getData()))
        {
            recordLogService.recordLogininfor(username, "Error", "登录用户不存在");
            throw new ServiceException("登录用户：" + username + " 不存在");
        }
        else if (R.FAIL == userResult.getCode())
        {
            throw new ServiceException(userResult.getMsg());
        }

        LoginUser userInfo = userResult.getData();
        SysUser user = userResult.getData().getSysUser();
        // The delete flag is checked before the status, so an account that is both deleted and
        // disabled is reported as deleted.
        if (UserStatus.DELETED.getCode().equals(user.getDelFlag()))
        {
            recordLogService.recordLogininfor(username, "Error", "对不起，您的账号已被删除");
            throw new ServiceException("对不起，您的账号：" + username + " 已被删除");
        }
        if (UserStatus.DISABLE.getCode().equals(user.getStatus()))
        {
            recordLogService.recordLogininfor(username, "Error", "用户已停用，请联系管理员");
            throw new ServiceException("对不起，您的账号：" + username + " 已停用");
        }

        // 用户密码验证
        passwordService.validate(user, password);
        // 密码验证通过 登录成功
        recordLogService.recordLogininfor(username, "Success", "登录成功");

        // 密码验证通过 更新登录redis时间
        redisService.setCacheObject(username, null, expireTime, TimeUnit.MINUTES);
        // This is reached only after validate passed; by then the success record is written and
        // the username key is set in Redis with a null value for 1440 minutes.
        return userInfo;
    }

    /**
     * 37平台登录逻辑单独控制
     */
    public LoginUser login37Overseas(String usernamePast)
    {
        // The argument is a query string, not a username; the check throws on missing parameters,
        // an expired time or a wrong sign, and otherwise yields the uname used for every later
        // step.
        String username = this.overseas37SignCheck(usernamePast);
        // 非37平台账号的 不允许使用37平台登录
        if(StringUtils.isEmpty(LoginAccount37Enums.getDescByValue(username))){
            // The uname must have a description in LoginAccount37Enums, and this is checked before
            // the length and blacklist checks.
            recordLogService.recordLogininfor(username, "Error", "非37账号使用海外登录");
            throw new ServiceException("非海外账号,禁止使用海外登录");
        }
        // 用户名不在指定范围内 错误
        if (username.length() < 2
                || username.length() > 20)
        {
            recordLogService.recordLogininfor(username, "Error", "用户名不在指定范围");
            throw new ServiceException("用户名不在指定范围");
        }

        // IP黑名单校验
        String blackStr = Convert.toStr(redisService.getCacheObject("sys_config:sys.login.blackIPList"));
        if (IpUtils.isMatchedIp(blackStr, IpUtils.getIpAddr()))
        {
            recordLogService.recordLogininfor(username, "Error", "很遗憾，访问IP已被列入系统黑名单");
            throw new ServiceException("很遗憾，访问IP已被列入系统黑名单");
        }

        // 查询用户信息
        R<LoginUser> userResult = remoteUserService.getUserInfo(username, "inner");

        // From here the steps match login, except that no password is validated; the verified sign
        // takes its place.
        if (StringUtils.isNull(userResult) || StringUtils.isNull(userResult.getData()))
        {
            recordLogService.recordLogininfor(username, "Error", "登录用户不存在");
            throw new ServiceException("登录用户：" + username + " 不存在");
        }
        else if (R.FAIL == userResult.getCode())
        {
            throw new ServiceException(userResult.getMsg());
        }

        LoginUser userInfo = userResult.getData();
        SysUser user = userResult.getData().getSysUser();
        if (UserStatus.DELETED.getCode().equals(user.getDelFlag()))
        {
            recordLogService.recordLogininfor(username, "Error", "对不起，您的账号已被删除");
            throw new ServiceException("对不起，您的账号：" + username + " 已被删除");
        }
        if (UserStatus.DISABLE.getCode().equals(user.getStatus()))
        {
            recordLogService.recordLogininfor(username, "Error", "用户已停用，请联系管理员");
            throw new ServiceException("对不起，您的账号：" + username + " 已停用");
        }

        // 签名校验通过 登录成功
        recordLogService.recordLogininfor(username, "Success", "登录成功");

        // 更新登录redis时间
        redisService.setCacheObject(username, null, expireTime, TimeUnit.MINUTES);
        return userInfo;
    }

    /**
     * 37校验
     */
    public String overseas37SignCheck(String usernamePast){
        // Every "?" is removed, not only a leading one, and pairs are then split on "&" and "=";
        // for example, "?uname=a&time=100&sign=x" becomes {uname=a, time=100, sign=x}.
        String queryString = usernamePast.replace("?", "");
        List<String> paramList = Arrays.asList(queryString.split("&"));

        Map<String,String> map = new HashMap<>();
        String[] str;
        for(int i=0; i < paramList.size(); i++){
            str = paramList.get(i).split("=");
            // A pair without "=" maps its key to null, a later duplicate key overwrites an earlier
            // one, and a value containing "=" keeps only the part before that "=".
            map.put(str[0],str.length > 1 ? str[1] : null);
        }
        // All three parameters must be non-empty; on failure the whole raw string is logged in
        // place of a username.
        if(StringUtils.isEmpty(map.get("uname")) || StringUtils.isEmpty(map.get("time")) || StringUtils.isEmpty(map.get("sign"))){
            recordLogService.recordLogininfor(usernamePast, "Error", "37海外账号登录,参数缺失");
            throw new ServiceException("海外账号,参数缺失");
        }
        // 时间比较
        long pastTime = Long.parseLong(map.get("time"))*1000;

        // time is in seconds and was scaled to milliseconds above, and a non-numeric value makes
        // parseLong throw. Adding one hour gives the deadline: time=100 becomes 100000 ms, plus
        // 3600000, so the request is accepted until 3700000 ms.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(pastTime);
        // 传递时间加一小时为有效期
        calendar.add(Calendar.HOUR_OF_DAY,1);
        long newTimeStamp = calendar.getTimeInMillis();//新的时间戳



        long timestamp = System.currentTimeMillis();
        // 当前时间大于有效期 校验不通过
        if(timestamp > newTimeStamp){
            recordLogService.recordLogininfor(usernamePast, "Error", "37海外账号登录,time超过1小时");
            throw new ServiceException("海外账号,time时间过期");
        }

        // MD5
        String encryption = map.get("uname") + map.get("time") + login37SignKey;
        // The sign is the lowercase hex MD5 of uname, time and the key, joined in that order with
        // no separator and encoded as UTF-8; the comparison is case-sensitive, so an uppercase hex
        // sign fails.
        String sign = DigestUtils.md5DigestAsHex(encryption.getBytes(StandardCharsets.UTF_8));
        if(!map.get("sign").equals(sign)){
            recordLogService.recordLogininfor(usernamePast, "Error", "37海外账号登录,sign不通过");
            throw new ServiceException("海外账号,sign不通过");
        }
        return map.get("uname");
    }

    /**
     * 登出
     *
     * @param loginName
     */
    public void logout(String loginName)
    {
        // Logout only writes a log record and leaves the Redis key set at login untouched.
        recordLogService.recordLogininfor(loginName, "Logout", "退出成功");
    }

    /**
     * 注册
     */
    public void register(String username, String password)
    {
        // 用户名或密码为空 错误
        if (StringUtils.isAnyBlank(username, password))
        {
            // Unlike login, registration writes no record for rejected input, and it checks the
            // username length before the password length.
            throw new ServiceException("用户/密码必须填写");
        }
        // 用户名不在指定范围内 错误
        if (username.length() < 2
                || username.length() > 20)
        {
            throw new ServiceException("账户长度必须在2到20个字符之间");
        }
        // 密码如果不在指定范围内 错误
        if (password.length() < 5
                || password.length() > 20)
        {
            throw new ServiceException("密码长度必须在5到20个字符之间");
        }

        // 注册用户信息
        SysUser sysUser = new SysUser();
        sysUser.setUserName(username);
        sysUser.setNickName(username);
        // Only the encrypted form of the password is sent, and the username also serves as the
        // nickname.
        sysUser.setPassword(SecurityUtils.encryptPassword(password));
        R<?> registerResult = remoteUserService.registerUserInfo(sysUser, "inner");

        // A FAIL code from the remote call is rethrown with its message, so the Register record is
        // written only on success.
        if (R.FAIL == registerResult.getCode())
        {
            throw new ServiceException(registerResult.getMsg());
        }
        recordLogService.recordLogininfor(username, "Register", "注册成功");
    }
}
