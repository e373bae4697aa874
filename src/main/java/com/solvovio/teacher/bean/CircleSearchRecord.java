/*
 * Past circle searches, each with its id, search type and search word.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CircleSearchRecord {
    public List<Item> coterie_searchs;

    public class Item {
        public String coterie_search_id;
        public String type;
        public String search_word;

        /**
         * Maps the search type to an index: dynamic 0, coterie 1, user 2. Unknown values also give
         * 0. A null type throws, because switching on a null String throws NullPointerException.
         */
        public int getTypeIndex() {
            switch (type) {
                case "dynamic":
                    return 0;
                case "coterie":
                    return 1;
                case "user":
                    return 2;
                default:
                    return 0;
            }
        }
    }
}
