package com.solvovio.teacher.bean;

import java.util.List;

public class ScheduleData {

    /**
     * title : 新添加的日程
     * start_time : 1538276107
     * end_time : 1538362800
     * price : 6
     * allow_num : 0
     * day_no : 10
     * schedule_url : 12e146f0ed8c91cff37e9f389e58129f.jpeg
     * section_data : [{"section_id":0,"title":"第一节","section_desc":"你大爷","section_url":"5-6, 8-9 0","type":1}]
     */

    public String title;
    /**
     * Seconds since the epoch as strings, for example start 1538276107 and end 1538362800.
     */
    public String start_time;
    public String end_time;
    public String price;
    /**
     * Sample value "0".
     */
    public String allow_num;//允许报名人数
    public String day_no;//课程天数
    public String schedule_url;//课程封面
    public List<SectionData> section_data;

}
