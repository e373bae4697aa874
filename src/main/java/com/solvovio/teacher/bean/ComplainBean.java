/*
 * One page of complaint entries with its paging info; Complain is an inner class, so building one
 * by hand needs a ComplainBean instance.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class ComplainBean
{
    public List<Complain> complaints;
    public PageInfoBean page_info;

    public class Complain
    {
        public int complaint_id;
        public String complaint_title;
        public String time_text;
        public String desc;
        public int coterie_id;
        public String title;
        public String status_text;
        public int dynamic_id;
        public int comment_id;
    }
}
