/*
 * One help-centre entry whose content is a list of typed text blocks; both nested types are inner
 * classes.
 */
package com.solvovio.teacher.bean;

import java.util.List;

public class CustomerServiceDetailBean {
    public ServiceCenter service_center;

    //数据
    public class ServiceCenter {
        public String title;//标题
        public List<ImgText> img_text;

        public String center_id;
    }

    //数据详情
   public class ImgText {
        public String content;//内容
        public String type;//类型
    }
}
