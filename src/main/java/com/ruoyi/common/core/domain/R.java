package com.ruoyi.common.core.domain;

/**
 * 响应信息主体
 */
public class R<T>
{
    /** 失败 */
    public static final int FAIL = 500;

    private int code = 200;

    private String msg;

    private T data;

    public static <T> R<T> ok(T data)
    {
        R<T> r = new R<>();
        r.setData(data);
        return r;
    }

    public static <T> R<T> fail(String msg)
    {
        R<T> r = new R<>();
        r.setCode(FAIL);
        r.setMsg(msg);
        return r;
    }

    public int getCode()
    {
        return code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public T getData()
    {
        return data;
    }

    public void setData(T data)
    {
        this.data = data;
    }
}
