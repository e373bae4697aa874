/*
 * Holds coterie post data in two shapes: one dynamic with its comments and share info, and a paged
 * list of coterie_dynamics. Each post carries its counts as ints, its own share info and a list of
 * attached files.
 */
package com.solvovio.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicBean {
    public PageInfoBean page_info;
    public List<CommentEntity> comment;
    public CoterieDynamics dynamic;
    public ShareInfoBean share_info;
    public List<CoterieDynamics> coterie_dynamics;

    public class CoterieDynamics {

        public int dynamic_id;
        public int user_id;
        public int be_user_id;
        public int coterie_id;
        public String title;
        public String created_at;
        public String desc;
        public int comment_num;
        public int like_num;
        public String avatar;
        public String username;
        public int share_num;
        public int is_like;
        public int status;
        public String status_text;
        public ShareInfoBean share_info;
        public int type;
        public String type_text;
        public String address;
        public int is_care;
        public List<Files> files;
    }
    /**
     * Each file has an int type, a URL, a cover URL and an int duration; implementing Serializable
     * lets it go where that interface is required.
     */
    public class Files implements Serializable {
        public int type;
        public String url;
        public String cover_url;
        public int duration;
    }

}
