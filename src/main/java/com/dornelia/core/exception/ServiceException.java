package com.dornelia.core.exception;

/**
 * 业务异常
 */
public class ServiceException extends RuntimeException {
    private final int errorCode;
    private final String errorMsg;
    private Exception exception;

    public ServiceException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Exception getException() {
        return exception;
    }
}
