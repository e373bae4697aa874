/*
 * List of feedback options, each with an id, text and an int is_selected flag.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class FeedBackBean {

    public List<FeedBack> feedbacks;

    public class FeedBack
    {
        public int feedback_id;
        public String content;
        public int is_selected;
    }
}
