/*
 * Holds the text shown when recalling a review, a summary line, and the preset tags a reviewer can
 * pick.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class ReferendumTagBean {

    /**
     * recall_text : 您的点评将会被收回
     * referendum_tags : [{"tag_id":"1","content":"上课积极"},{"tag_id":"2","content":"上课认真"},{"tag_id":"3","content":"课堂表现好"},{"tag_id":"4","content":"喜欢老师"},{"tag_id":"5","content":"学自己感兴趣的"},{"tag_id":"6","content":"课程难度合适"},{"tag_id":"7","content":"课程趣味性强"},{"tag_id":"8","content":"课程安排合理"},{"tag_id":"9","content":"孩子喜欢"},{"tag_id":"10","content":"很有耐心"},{"tag_id":"11","content":"老师讲解清楚"},{"tag_id":"12","content":"注意力集中"},{"tag_id":"13","content":"喜欢老师的风格"},{"tag_id":"14","content":"教学有特色"}]
     * referendum_text : 收回后，其学生点评：2条
     */

    public String recall_text;
    /**
     * Ready-made text; the sample embeds the count 2 inside it, and no separate count field
     * exists.
     */
    public String referendum_text;
    public List<ReferendumTags> referendum_tags;

    /**
     * One preset tag: a numeric id and its label; the sample has fourteen, with ids 1 through 14.
     */
    public class ReferendumTags {
        /**
         * tag_id : 1
         * content : 上课积极
         */

        public int tag_id;
        public String content;
    }
}
