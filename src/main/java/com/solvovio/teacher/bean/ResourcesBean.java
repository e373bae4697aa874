/*
 * Holds one page of resources, each with name, cover, id, creation time text, numeric type and
 * URL.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class ResourcesBean {

    public PageInfoBean page_info;
    public List<Resources> resources;

    public class Resources {
        /**
         * name : asefew
         * resource_id : 4
         * created_time : 1527577190
         * type : 2
         */

        public String name;
        public String cover_url;
        public String resource_id;
        public String created_time;
        public int type;
        public String url;

    }
}
