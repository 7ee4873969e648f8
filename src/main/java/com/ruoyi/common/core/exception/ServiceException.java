/*
 * Unchecked business error whose message TokenController returns as the failure text.
 */
package com.ruoyi.common.core.exception;

/**
 * 业务异常
 */
public final class ServiceException extends RuntimeException
{
    public ServiceException(String message)
    {
        super(message);
    }
}
