package com.solvovio.teacher.bean;

import java.util.ArrayList;
import java.util.List;

public class TimeDataBean {

    /**
     * start_time : 1528289400        //开始时分 UNIX时间戳
     * end_time : 1528293000         //结束时分  UNIX时间戳
     * week : [1,2,3,4,5]             //重复日期 0-6 0代表周日
     * auto_create :true             //true重复得以副本日程自动创建并增加分成（系统创建），false仅为日程安排（机构创建）
     * price : 29.00                 //   ""当auto_create为false时，必须为整数，范围最小一对面议，限定9.9-999
     */

    public int start_time;
    public int end_time;
    /**
     * String price; the sample notes a 9.9-999 range when auto_create is false.
     */
    public String price;
    public String online_price;
    /**
     * Days 0-6 with 0 as Sunday; starts empty, not null.
     */
    public List<Integer> week = new ArrayList<>();
    public boolean auto_create;
    public int schedule_id;
    /**
     * Defaults to 0 when the field is absent.
     */
    public int have_online = 0;

}
