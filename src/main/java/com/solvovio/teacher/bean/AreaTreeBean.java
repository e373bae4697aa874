/*
 * Server response holding a region tree. Each Address node can carry child lists of cities and
 * districts of the same Address type.
 */
package com.solvovio.teacher.bean;

import java.util.ArrayList;

public class AreaTreeBean {

    /**
     * 服务器返回的数据
     */

    public ArrayList<Address> data;


    /**
     * Recursive node: a province's city_data holds Address nodes, whose area_data holds Address
     * nodes again. parent_code links a child to its parent's site_code.
     */
    public class Address {

        /**
         *      "area_data": [],
         * "city_code": "",
         * "city_data": [],
         * "parent_code": "",
         * "site_code": "",
         * "site_name": ""
         */
        public int index;
        public ArrayList<Address> city_data; //市
        public ArrayList<Address> area_data; // 区
        public String parent_code; //父级
        public String site_code; // 编码
        public String site_name; // 名字

        /**
         * Returns only the name, so any widget that renders the object with toString shows the
         * place name, or null when it is unset.
         */
        @Override
        public String toString() {
            return site_name;
        }
    }

}
