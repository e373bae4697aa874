/*
 * Wraps the ids of one one-to-one lesson (order, course, lesson, student and chat user), all as
 * strings.
 */
package com.solvovio.teacher.bean;

public class OneToOneLessonInfo {

    public LessonInfo lesson_info;

    public class LessonInfo {
        public String order_id;
        public String course_id;
        public String lesson_id;
        public String student_user_id;
        public String chat_user_id;
    }
}
