/*
 * Category list in which each category can hold child categories of the same type, forming a tree.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CategoriesBean {
    public List<Category> categories;

    public class Category {
        public String category_id;
        public String category_name;
        public int be_selected;
        public List<Category> children;

        /**
         * Only 1 means selected. Every other value, including the default 0, reads as unselected.
         */
        public boolean isSelected() {
            return be_selected == 1;
        }
    }
}
