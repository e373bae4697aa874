package com.solvovio.teacher.bean;

/**
 * 教师列表
 */

public class TeacherBean {
    /**
     * user_id : 506
     * artist_id : 53
     * teacher_name : 创建老师人
     * category_name : 限十个字配置
     * short_desc : 芭蕾
     * teach_year : 1.0年
     */

    public int user_id;
    /**
     * username sits beside teacher_name.
     */
    public String username;
    public int artist_id;
    public String teacher_name;
    public String category_name;
    public String short_desc;
    /**
     * Display text, for example "1.0年".
     */
    public String teach_year;
    public String avatar;
}
