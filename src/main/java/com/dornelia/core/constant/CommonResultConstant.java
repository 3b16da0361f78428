/*
 * Fixed code and message pairs for response bodies; the tests expect TENANT_ERROR's code and
 * message in the JSON when the tenant header is empty.
 */
package com.dornelia.core.constant;

/**
 * 通用返回码
 */
public enum CommonResultConstant {
    SUCCESS(200, "success"),
    TENANT_ERROR(401, "tenant id is missing"),
    SERRVER_ERROR(500, "server error");

    private final int code;
    private final String message;

    CommonResultConstant(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
