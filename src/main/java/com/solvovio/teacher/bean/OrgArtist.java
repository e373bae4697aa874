package com.solvovio.teacher.bean;

public class OrgArtist {
    /**
     * Sample shows the value quoted, but it is mapped to an int.
     */
    public int style_id;//"3",
    public String title;
    public String bannerimg;
    public String img;
}
