/*
 * Arguments identifying which comments to fetch: related id plus comment type and sub type.
 */
package com.solvovio.teacher.bean;

public class CommentsApiArgs {
    public String relation_id;
    public int comment_type;
    public int sub_comment_type;
}
