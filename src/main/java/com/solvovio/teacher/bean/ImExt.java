/*
 * Class, lesson, order and user fields grouped together; only class_id is an int, the rest are
 * text.
 */
package com.solvovio.teacher.bean;

public class ImExt {

    public int class_id;
    public String class_num;
    public String lesson_id;
    public String order_id;
    public String user_name;
    public String user_icon;
    public String user_id;
}
