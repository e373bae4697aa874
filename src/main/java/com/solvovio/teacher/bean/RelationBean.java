/*
 * Holds one page of related schedules with paging info; in the sample schedule_id and id_no are
 * both 231.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class RelationBean {

    public PageInfoBean page_info;
    public List<Relation> relations;

    public class Relation {
        /**
         * schedule_id : 231
         * title : 程约集合日程
         * category_name : 运动凳
         * id_no : 231
         */

        public int schedule_id;
        public String cover_url;
        public String title;
        public String category_name;
        public int id_no;
    }
}
