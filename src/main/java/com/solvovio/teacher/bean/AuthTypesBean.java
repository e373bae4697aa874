/*
 * List of authentication types, each with its name, selected and unselected icons, agreement id
 * and a selection flag.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class AuthTypesBean {
    public List<AuthTypes> auth_types;

    public class AuthTypes {
        public String type_id;
        public String type_name;
        public String selected_icon;
        public String unselected_icon;
        public String protocol_id;
        /**
         * Defaults to false until set.
         */
        public boolean selected;
    }
}
