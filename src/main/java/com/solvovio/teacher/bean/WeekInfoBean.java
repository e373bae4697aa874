/*
 * Holds a list of weekday entries, each with a numeric id, display text and an isSelected flag
 * that starts false and can be changed by code.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class WeekInfoBean {


    public List<WeekInfo> week_info;

    public class WeekInfo {
        /**
         * week_id : 1
         * week_text : 周一
         */

        public int week_id;
        public String week_text;
        public boolean isSelected;
    }
}
