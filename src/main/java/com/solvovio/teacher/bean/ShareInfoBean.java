/*
 * Holds share content: title, description, image and URLs, with a share flag.
 */
package com.solvovio.teacher.bean;

import java.io.Serializable;

/**
 * 分享
 */
public class ShareInfoBean implements Serializable {

    /**
     * can_share : 0
     * title : 画你心底
     * desc : 画你心底画你心底画你心底
     */

    public int can_share;
    public String title;
    public String desc;
    public String img;
    public String url;
    public String user_url;

    /**
     * True only for 1; the sample's 0 gives false.
     */
    public boolean canShare() {
        return can_share == 1;
    }
}
