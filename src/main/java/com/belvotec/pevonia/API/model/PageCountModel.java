/*
 * Holds paging totals as three independent integers.
 */
package com.belvotec.pevonia.API.model;

public class PageCountModel {

    private int Total_Records;
    private int Page_Size;
    /**
     * This value is stored, not computed: nothing ties it to Total_Records and Page_Size, so 95
     * records at a page size of 10 give 10 pages only if the caller sets it that way.
     */
    private int No_Of_Pages;

    public int getTotal_Records() {
        return Total_Records;
    }

    public void setTotal_Records(int total_Records) {
        this.Total_Records = total_Records;
    }

    public int getPage_Size() {
        return Page_Size;
    }

    public void setPage_Size(int pageSize) {
        this.Page_Size = pageSize;
    }

    public int getNo_Of_Pages() {
        return No_Of_Pages;
    }

    public void setNo_Of_Pages(int no_Of_Pages) {
        this.No_Of_Pages = no_Of_Pages;
    }
}
