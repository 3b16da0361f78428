/*
 * Carries paging state for a query: a 1-based page index and a size that callers send in, the
 * total rows and page count that only the constructor fills, and a flag that turns paging off.
 */
package com.dornelia.core.base;

/**
 * 分页信息
 */
public class Page {
    private int index = 1;
    private int size = 10;
    private long total;
    private int pages;
    private boolean paging = true;

    public Page() {

    }

    /**
     * Stores all four values as given, with no check that pages agrees with total and size.
     */
    public Page(int index, int size, long total, int pages) {
        this.index = index;
        this.size = size;
        this.total = total;
        this.pages = pages;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public boolean getPaging() {
        return paging;
    }

    public void setPaging(boolean paging) {
        this.paging = paging;
    }
}
