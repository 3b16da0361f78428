/*
 * Pairs paging with an order clause; the page starts as a default Page of index 1 and size 10, and
 * order starts null.
 */
package com.dornelia.core.base;

/**
 * 查询条件：分页与排序
 */
public class Query {
    private Page page = new Page();
    private String order;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
