/*
 * Comment node used across lists and replies. It holds author data, content, like counts, attached
 * files, nested child comments and reply info. Some fields are public and read directly, while
 * others are private behind getters and setters. getTime picks between a server-supplied time text
 * and a timestamp formatted locally.
 */
package com.solvovio.teacher.bean;

import android.text.TextUtils;

import com.solvovio.teacher.utils.DateUtils;

import java.io.Serializable;
import java.util.List;

public class CommentEntity implements Serializable {
    public int id;
    /**
     * Typed as the nested UserBean declared below, which inside this class shadows the
     * package-level UserBean.
     */
    private UserBean user;
    private int user_id;
    public int comment_type;
    public String sub_relation_id;
    public String comment_obj_text;
    /**
     * Children and replays both hold nested CommentEntity lists. Children is public; replays is
     * only reachable through getReplays and setReplays.
     */
    public List<CommentEntity> children;
    public List<DynamicBean.Files> files;
    private List<CommentEntity> replays; //回复列表
    /**
     * A CommentEntity reused to hold both parties of a reply, not a separate reply type.
     */
    public CommentEntity reply; //回复的双方信息
    public String content;
    public String username;
    public String avatar;
    public String createtime_desc;
    public String star;
    public String time_desc;
    public int like_num;
    public int commented_user_id;
    public String commented_username;
    private int reply_id;
    public int children_total_size;
    public int type;
    public int time;
    public int createtime;
    /**
     * Defaults to false until set.
     */
    public boolean isComplaint;
    public int user_flag; // 1 加V老师

    /**
     * like_total, read through getLike_total, is separate from the public like_num, so the two
     * counts can differ.
     */
    private int like_total;
    private int is_like;
    private String created_at;
    private String updated_at;
    private int parent_id;
    private String theme_id;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getLike_total() {
        return like_total;
    }

    public int getParent_id() {
        return parent_id;
    }

    public List<CommentEntity> getReplays() {
        return replays;
    }

    public CommentEntity getReply() {
        return reply;
    }

    public int getReply_id() {
        return reply_id;
    }

    public String getTheme_id() {
        return theme_id;
    }

    /**
     * Uses time_desc when it is non-empty. When it is null or "", it formats createtime through
     * DateUtils.formatTime after widening it to long. Example: time_desc "" with createtime 0
     * returns DateUtils.formatTime(0).
     */
    public String getTime() {
        if (TextUtils.isEmpty(time_desc)) {
            return DateUtils.formatTime((long) createtime);
        }
        return time_desc;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public UserBean getUser() {
        return user;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setLike_total(int like_total) {
        this.like_total = like_total;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setReplays(List<CommentEntity> replays) {
        this.replays = replays;
    }

    public void setReply(CommentEntity reply) {
        this.reply = reply;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public void setTheme_id(String theme_id) {
        this.theme_id = theme_id;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Static and Serializable, so the user field does not block serialising its CommentEntity and
     * can be built without an outer instance.
     */
    public static class UserBean implements Serializable {

        private String avatar;
        private String id;
        private String mobile;
        private String username;

        /**
         * Never returns null: a missing avatar becomes a single space, so callers can pass it on
         * without a null check.
         */
        public String getAvatar() {
            return avatar == null ? " " : avatar;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUsername(String username) {
            this.username = username;
        }

    }
}
