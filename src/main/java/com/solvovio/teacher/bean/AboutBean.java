package com.solvovio.teacher.bean;

/**
 * About-page data filled from a server response.
 */
public class AboutBean {

    public String logo;
    public String name;
    public String slogan;
    public String copy_right;
    public String belong_to_text;
    public String content;
    public String android_url;
    public String ios_url;
}
