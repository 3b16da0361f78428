package com.dornelia.core.exception;

/**
 * 业务异常
 */
public class ServiceException extends RuntimeException {
    private final int errorCode;

    public ServiceException(int errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return getMessage();
    }

    /**
     * The inner exception, or null when there is none.
     */
    public Throwable getException() {
        return getCause();
    }
}
