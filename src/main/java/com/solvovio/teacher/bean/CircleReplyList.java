/*
 * List of circle comments. Each comment carries its author, files and the dynamic post it belongs
 * to; that post carries its own files.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CircleReplyList {

    public List<Reply> comments;

    public class Reply {
        public String username;
        public String avatar;
        public String createtime_desc;
        public String comment_id;
        public String comment_type;
        public String content;
        public List<File> files;
        public String relation_id;
        public Dynamic dynamic;
    }

    public class Dynamic {
        public String desc;
        public String title;
        public int type;
        public String cover_url;
        public List<File> files; // 高清图判断type时需要特殊判断 其他直接使用title和cover_url
    }

    public class File {
        public int type;//1-音乐，2-视频，3-图片，4-文本，5-其它
        public String url;
        public String cover_url;//封面
        public String duration;//时长

        /**
         * Parses duration as a float and truncates it, e.g. "12.7" gives "12". A null or
         * non-numeric value throws instead of returning a default.
         */
        public String getDuration() {
            return ((int) Float.parseFloat(duration)) + "";
        }
    }
}
