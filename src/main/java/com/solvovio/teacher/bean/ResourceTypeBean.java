package com.solvovio.teacher.bean;

//资源类型
public class ResourceTypeBean {

    /**
     * type : 1
     */

    public int type;// 1pdf 2图片 3音频

}
