package com.solvovio.teacher.bean;

import java.io.Serializable;
import java.util.List;

//微信json数据解析
public class RedirectBean implements Serializable {

    /**
     * type :
     * params : [{"k":"","v":"","t":""}]
     * path :
     */

    public String type;
    /**
     * The path must be encoded before it is passed to the mini-program jump, or it fails.
     */
    public String path; //小程序跳转路径 需要转码 否则jar报错
    public List<Item> params;

    public class Item implements Serializable {
        /**
         * k :
         * v :
         * t :
         */

        public String k;
        /**
         * k, v and t are kept as strings; t is a type hint, for example "1" or "2".
         */
        public String v;
        public String t;
    }
}
