/*
 * Request fields for report or complaint calls: coterie member and warning ids, reported user,
 * target id, complaint type and a list of coterie ids.
 */
package com.solvovio.teacher.bean;

public class CommentBean {

    public int coterie_user_id;//广播群成员关系id
    public int coterie_warning_id;//圈子动态dynamic_id

    public String user_id;//用户ID（被举报人）
    public String id;//（目标ID（dynamic,audition,video,product,music））
    public int complaint_id;//投诉字典ID
    public String[] coterie_ids;
}
