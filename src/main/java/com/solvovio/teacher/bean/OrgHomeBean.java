/*
 * Holds an organisation home page: a header with profile, location and share info, then a list of
 * content modules.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class OrgHomeBean {

    public HeaderInfo header_info;
    public List<Modules> modules;

    public class HeaderInfo {

        public int show_type;//音乐人类型 0，个人 1 机构
        public String user_id;
        public String name;
        public String star;//评分
        public String bg_url;//背景图
        public String logo;//logo
        public String lat;
        public String lng;
        public String address;
        public String curt_desc;
        public String content_url;//跳转到机构主页的专属页面
        public ShareInfoBean share_info;
    }

    public class Modules {
        /**
         * type : 1
         * name : 线下演出
         * more_type : 1
         * more_url :
         */

        public int type;
        public String name;
        /**
         * Typed List<Object>, so no element type is fixed here; code reading items must check or
         * convert each element.
         */
        public List<Object> items;
        public int more_type;
        public String more_url;
    }
}
