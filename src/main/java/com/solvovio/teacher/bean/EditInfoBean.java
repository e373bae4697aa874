/*
 * Three modules of editable info, each a list of rows where each row is a list of Info fields.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class EditInfoBean {

    public List<List<Info>> school_module;
    public List<List<Info>> theatre_module;
    public List<List<Info>> org_module;

    public class Info {
        public String title;
        public String field_name;
        public String content;
        public int type;
        public String category_names;
        public int is_edit;
        /**
         * True only when is_edit is 1.
         */
        public boolean isEdit() {
            return is_edit == 1;
        }
    }
}
