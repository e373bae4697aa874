package com.solvovio.teacher.bean;

public class PageInfoBean {

    /**
     * page_no : 1
     * page_size : 15
     * total_page : 9
     * total_size : 120
     */

    public int page_no;//当前页
    /**
     * Sample: 120 items at 15 per page give total_page 9 after rounding up (8 full pages, one of
     * 0).
     */
    public int page_size;
    public int total_page;//总页数
    public int total_size;//总数目
}
