/*
 * Response listing banners. Each banner carries type, target ids, image, title, labels, display
 * flags and a next time value.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class BannerBean {

    public List<Banner> banners;

    public class Banner {
        public int banner_id;
        /**
         * big_type, product_id and relation_id together say what a banner points to.
         */
        public int big_type;
        public int product_id;
        public int relation_id;
        public String img;
        public String title;
        public String hot_text;
        public String category_name;
        public int top_float;
        public int show_in;
        public String next_time;
    }
}
