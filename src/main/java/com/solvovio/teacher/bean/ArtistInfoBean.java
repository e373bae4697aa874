/*
 * Artist profile response: a main Artist record with identity, location, team and category data,
 * plus a list of titled info entries. A Category type with a selection flag is also defined.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class ArtistInfoBean {
    public Artist artist;
    public List<ArtistInfo> artist_info;

    public class Artist {
        public String artist_id;
        public String artist_name;
        public String city_code;
        public String area_code;
        public String province_code;
        public String address_text;
        public String team_name;
        public String artist_slogan;
        public int is_team;
        public String artist_img;
        public String bg_img;
        public String id_card_num;
        public String type_ids;
        public String id_card_positive;
        public String id_card_reverse;
        public String id_card_photo;
        public List<String> category_names;
        public List<String> category_ids;

        /**
         * Joins the names with commas and no spaces, e.g. ["Piano", "Vocal"] gives "Piano,Vocal".
         * A null list gives "". No comma is added while the result is still empty, so a leading ""
         * entry adds nothing.
         */
        public String getCategoryNames() {
            if (category_names == null) return "";
            String category = "";
            for (String categoryName : category_names) {
                if (category.length() > 0) {
                    category += ",";
                }
                category += categoryName;
            }
            return category;
        }

        /**
         * Only the value 1 counts as a team. Any other value, including the default 0, means an
         * individual.
         */
        public boolean isTeam() {
            return is_team == 1;
        }
    }

    public class ArtistInfo {
        public String field_name;
        public String title;
        public String content;
    }

    public class Category {
        public int category_id;
        public String category_name;
        /**
         * An int flag, like be_selected in CategoriesBean, where 1 means selected.
         */
        public int be_selected;
    }
}
