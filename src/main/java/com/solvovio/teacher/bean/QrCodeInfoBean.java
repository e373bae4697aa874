/*
 * Holds what a scanned QR code resolves to: class and school details plus a redirect page_info.
 */
package com.solvovio.teacher.bean;

import java.io.Serializable;

/**
 * 二维码解析数据跳转
 */

public class QrCodeInfoBean implements Serializable {

    /**
     * qr_code_info : {"big_type":"1","class_id":"96","content":"2016级高中生管乐上课","page_info":{"type":"10","redirect_type":"1","path_id":"1","params":[{"k":"userid","v":"103","t":"2"},{"k":"keyword","v":"哈哈","t":"2"}],"path":""},"class_name":"二级","redirect_type":"1","school_id":"86","school_name":"二级"}
     */

    public QrCodeInfo qr_code_info;

    /**
     * Non-static and Serializable, so serializing an instance also writes its enclosing
     * QrCodeInfoBean through the implicit outer reference; page_info's RedirectBean is
     * Serializable too.
     */
    public class QrCodeInfo implements Serializable{
        /**
         *  big_type : 1
         *  class_id : 11
         *  class_name : 二级
         *  content : 懂
         *  page_info :
         *  redirect_type : 1
         *  school_id : 86
         *  school_name : 二级
         */

        public int big_type;
        public String class_id;
        public String class_name;
        public String content;
        public RedirectBean page_info;
        public String redirect_type;
        public String school_id;
        public String school_name;
    }
}
