/*
 * One page of CoterieUser entries with its paging info.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CoterieCaresBean {

    public List<CoterieUser> users;
    public PageInfoBean page_info;

}
