/*
 * Response envelope of a code, a message and a payload.
 */
package com.dornelia.core.base;

/**
 * 返回结果
 */
public class Result<T> {
    protected int code;
    protected String message;
    protected T data;

    /**
     * Overwrites code and message and returns this same object; data is left as it was.
     */
    public Result<T> fail(int code, String message) {
        this.code = code;
        this.message = message;
        return this;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
