/*
 * Carries a list of course ids, each as a string.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class DownUpDelCourseBean {

    public List<String> course_ids;
}
