/*
 * Holds a teacher's teaching addresses: one standalone address plus the full list, both of the
 * same Address shape. In the sample, the standalone address matches the list entry with address_id
 * 5 and is_use 1.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class TeachingAddressesBean {

    /**
     * teaching_address : {"address":"花自飘","province_code":"110000","province_text":"北京市","city_code":"110100","city_text":"北京城区","area_code":"110101","area_text":"西城区","address_id":"5","is_use":1}
     * teaching_addresses : [{"address":"花自飘","province_code":"110000","province_text":"北京市","city_code":"110100","city_text":"北京城区","area_code":"110101","area_text":"西城区","address_id":"5","is_use":1},{"address":"花自飘","province_code":"110000","province_text":"北京市","city_code":"110100","city_text":"北京城区","area_code":"110101","area_text":"西城区","address_id":"1","is_use":0}]
     */

    public Address teaching_address;
    public List<Address> teaching_addresses;

    public class Address {
        /**
         * address : 花自飘
         * province_code : 110000
         * province_text : 北京市
         * city_code : 110100
         * city_text : 北京城区
         * area_code : 110101
         * area_text : 西城区
         * address_id : 5
         * is_use : 1
         */

        public String address;
        /**
         * Province, city and area codes are strings; the sample nests them as 110000, 110100 and
         * 110101, each with a matching display text.
         */
        public String province_code;
        public String province_text;
        public String city_code;
        public String city_text;
        public String area_code;
        public String area_text;
        public String address_id;

        public int is_use;

        /**
         * True only when is_use is 1; the sample's second entry, with 0, gives false.
         */
        public boolean isUse(){
            return is_use == 1;
        }
    }
}
