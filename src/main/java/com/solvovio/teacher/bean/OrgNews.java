/*
 * Holds one news entry with ready-made date text, a title and an image.
 */
package com.solvovio.teacher.bean;

public class OrgNews {
    public String created_at_text;//"今天",
    public String news_id;//8601
    public String title;//"吉庆街亲子周末——弹吉他专场",
    public String img;
    public String identify_serial;
}
