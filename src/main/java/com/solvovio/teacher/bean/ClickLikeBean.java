package com.solvovio.teacher.bean;

public class ClickLikeBean {
    /**
     * Uses 1 and 2 for yes and no, not 1 and 0.
     */
    public int is_like;//是否点过赞 1-是，2否
    public String like_num;//本条目被喜欢次数
    public int like_id;//点赞的id
}
