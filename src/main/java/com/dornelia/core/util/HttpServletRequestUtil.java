/*
 * Reads the tenant id header from the request bound to the current thread, or gives null when the
 * thread has no servlet request.
 */
package com.dornelia.core.util;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class HttpServletRequestUtil {

    /**
     * 租户 id 的请求头
     */
    public static final String TENANT_ID = "X-Tenant-Id";

    /**
     * The current request, or null outside a request.
     */
    public static HttpServletRequest init() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        // RequestContextHolder is bound to the thread, so no attributes or a non-servlet kind
        // yields null rather than a failed cast.
        return attributes instanceof ServletRequestAttributes ? ((ServletRequestAttributes) attributes).getRequest() : null;
    }

    public static String getTenantId() {
        HttpServletRequest request = init();
        // A header sent with an empty value comes back as an empty string, not null.
        return request == null ? null : request.getHeader(TENANT_ID);
    }
}
