/*
 * One page of comments: a has-more flag, totals, the comment list and paging info.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CommentList {
    /**
     * An int flag, not a boolean; the two count fields may be filled separately by the server.
     */
    public int comment_have_more;
    public int comment_num;  // 评论总数
    public List<CommentEntity> comments;
    public PageInfoBean page_info;
    public int comment_count;
}
