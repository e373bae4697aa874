/*
 * Lists the areas available for class scheduling, each an integer id with a display name, such as
 * ids 1 and 2 in the sample.
 */
package com.solvovio.teacher.bean;

import java.util.List;

/**
 * 班课获取区域
 */

public class ScheduleArea {

    /**
     * areas : [{"area_id":1,"area_name":"海淀区"},{"area_id":2,"area_name":"昌平区"}]
     */

    public List<AreaBean> areas;

    public class AreaBean {
        /**
         * area_id : 1
         * area_name : 海淀区
         */

        public int area_id;
        public String area_name;
    }
}
