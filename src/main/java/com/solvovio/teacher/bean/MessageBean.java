package com.solvovio.teacher.bean;

import java.util.List;

public class MessageBean {

    public PageInfoBean page_info;
    public List<Message> informations;

    public class Message {

        public String information_id;
        public String relation_id;
        public String status_text;
        public String time_text;

        /**
         * Both type codes are plain ints; an unlisted value reaches callers unchanged.
         */
        public int big_type;//消息父类型 1 关注 2通知
        /**
         * Code 14 is absent from the listed sub-types.
         */
        public int show_type;//消息子类型 1 订单, 2课程回顾, 3 活动通知 4供需信息,5直播 6求购 7 供应, 8(认证上课失败), 9(认证上课成功), 10(场地约课失败), 11(场地约课成功), 12(合同即将过期), 13（合同过期）15个人开课结束,16机构开课被踢
        public String content;//消息内容
        public String img_url;//图片地址
        public int status;//读取状态 1未读 2已读
    }
}
