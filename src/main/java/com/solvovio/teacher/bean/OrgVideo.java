/*
 * Holds one video entry; play_num_text is a display string, not a count.
 */
package com.solvovio.teacher.bean;

public class OrgVideo {
    public String video_id;//"22140",
    public String title;//"愛來自愛",
    public String category_name;//"摇滚乐",
    public String play_num_text;//"276",
    public String img;
}
