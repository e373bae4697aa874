/*
 * List of hot search terms, each with id and text.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CircleSearchHot {
    public List<Item> hot_searchs;

    public class Item {
        public String hot_search_id;
        public String content;
    }
}
