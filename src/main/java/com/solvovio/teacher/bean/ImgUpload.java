/*
 * One image slot with a local path and a url; the boolean constructor sets showAdd, the empty one
 * leaves it false and every string null.
 */
package com.solvovio.teacher.bean;

public class ImgUpload {
    public String path;
    public String url;
    public boolean showAdd;
    public String circleType;

    public ImgUpload(boolean showAdd) {
        this.showAdd = showAdd;
    }

    public ImgUpload() {
    }
}
