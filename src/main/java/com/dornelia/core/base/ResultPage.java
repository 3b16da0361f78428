/*
 * Extends the response envelope with the Page that the listed data was fetched with.
 */
package com.dornelia.core.base;

import com.dornelia.core.constant.CommonResultConstant;

/**
 * 分页返回结果
 */
public class ResultPage<T> extends Result<T> {
    private Page page;

    /**
     * Sets every field at once, using the SUCCESS code and message, and returns this object.
     */
    public ResultPage<T> success(T data, Page page) {
        this.code = CommonResultConstant.SUCCESS.code();
        this.message = CommonResultConstant.SUCCESS.message();
        this.data = data;
        this.page = page;
        return this;
    }

    public Page getPage() {
        return page;
    }
}
