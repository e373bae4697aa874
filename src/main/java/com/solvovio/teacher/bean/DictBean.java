/*
 * Tree node of id and name, where children form the nested levels and isChecked starts false.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class DictBean {
    public boolean isChecked = false;
    public String id;
    public String name;
    public List<DictBean> children;

    /**
     * Leaves id, name and children null.
     */
    public DictBean() {

    }

    public DictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
