/*
 * Holds the paging numbers of a list response; pageIndex and pageSize are write-only here, so
 * callers can only learn how many pages exist, through getPageTotal.
 */
package com.sellemex.net.newtransaction.pojo;

/**
 * Paging of a list response. Only pageTotal is read back; all fields stay 0 until set.
 */
public class PageRepInfo {
    private int pageIndex;
    private int pageSize;
    private int pageTotal;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }
}
