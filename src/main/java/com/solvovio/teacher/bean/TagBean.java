package com.solvovio.teacher.bean;

/**
 * tag  //直接显示的标签
 */
public class TagBean {

    /**
     * bg_color : #87D8FF
     * text : 一对一
     */

    public String bg_color;
    public String text;
}
