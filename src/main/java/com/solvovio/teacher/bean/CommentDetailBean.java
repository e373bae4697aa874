/*
 * Comment detail for a class: title, id, teacher name, type id and a teacher timeline. Fields are
 * private and are read and written through plain getters and setters.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CommentDetailBean {
    private String class_title;
    private String id;
    private String teacher_name;
    /**
     * One entry per class session. It is null if the response omits the field, so iterate with a
     * null check.
     */
    private List<TeacherTimelineBean> teacher_timeline;
    private String type_id;

    public String getClass_title() {
        return class_title;
    }

    public String getId() {
        return id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public List<TeacherTimelineBean> getTeacher_timeline() {
        return teacher_timeline;
    }

    public String getType_id() {
        return type_id;
    }

    public void setClass_title(String class_title) {
        this.class_title = class_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public void setTeacher_timeline(List<TeacherTimelineBean> teacher_timeline) {
        this.teacher_timeline = teacher_timeline;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    /**
     * Static nested class, so instances can be created without an enclosing CommentDetailBean,
     * e.g. by a JSON parser.
     */
    public static class TeacherTimelineBean {
        private String class_desc;
        private String class_num_id;
        /**
         * Whether the session has been commented is kept as an int, not a boolean; callers compare
         * the raw value.
         */
        private int is_comment;

        public String getClass_desc() {
            return class_desc;
        }

        public String getClass_num_id() {
            return class_num_id;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public void setClass_desc(String class_desc) {
            this.class_desc = class_desc;
        }

        public void setClass_num_id(String class_num_id) {
            this.class_num_id = class_num_id;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }
    }
}
