/*
 * List of small-type int codes paired with their display text.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CourseSmallTypeBean {

    public List<TypeData> type_data;

    public class TypeData {
        public int small_type;
        public String small_type_text;
    }
}
