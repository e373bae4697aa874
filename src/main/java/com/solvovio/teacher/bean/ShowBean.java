/*
 * Holds one page of show listings with paging info.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class ShowBean {
    public PageInfoBean page_info;
    public List<OrgShow> shows;
}
