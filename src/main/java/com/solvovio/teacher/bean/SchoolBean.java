/*
 * Holds schools with paging info: a single school record plus a list, both of one School shape of
 * contact, identity and document fields.
 */
package com.solvovio.teacher.bean;

import java.util.List;

/**
 * 机构
 */

public class SchoolBean {

    public PageInfoBean page_info;
    public School school;
    public List<School> schools;

    public class School {

        public int school_id;
        public String name;
        public String mobile;
        public String director_name;
        public String personal_name;
        public String id_card_num;
        public String is_coincident;
        public String address;
        public String id_card_positive;
        public String id_card_reverse;
        public String id_card_photo;
        /**
         * A plain array rather than a List, so its length is fixed once filled.
         */
        public String[] qualification_imgs;
    }
}
