/*
 * List of course levels, each an int code with its display text.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CourseLevel {

    public List<Level> course_levels;

    public class Level {
        public int course_level;
        public String level_text;
    }
}
