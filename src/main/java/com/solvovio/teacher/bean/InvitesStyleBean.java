/*
 * Describes invite card styles: a preview URL plus a list of styles, each carrying image URLs, a
 * name, a remark, a body color and numeric style flags.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class InvitesStyleBean{

    public String invite_preview_url;
    public List<InvitesStyle> invites;

    public class InvitesStyle {
        /**
         * remark : 送体验课啦！
         * style_id : 1
         * is_pure : 0
         */

        public String top_image;
        public String bottom_image;
        public String whole_image;
        public String remark;
        public int style_id;
        public int is_pure;
        public String name;
        public String body_color;//背景颜色-底部颜色
    }
}
