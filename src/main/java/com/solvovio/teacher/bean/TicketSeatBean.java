package com.solvovio.teacher.bean;

import java.util.List;

/**
 * 座位数据
 */

public class TicketSeatBean {

    public ScheduleInfo schedule_info;
    /**
     * Per-purchase cap on seats.
     */
    public int limit_num;//每次购买限购数
    public String pay_order;//订单号
    /**
     * The grid is rows of seats; row and column on each Seat give its position.
     */
    public List<List<Seat>> ticket_matrix;
    public List<Areas> ticket_areas;
    public List<SeatPlaces> seat_places;

    public class ScheduleInfo {
        /**
         * title : 梦境
         * hall_name : 演出大厅
         * start_time : 2018-04-04 18:00 周二
         */

        public String title;
        public String hall_name;
        public String start_time;
    }

    public class Areas {
        /**
         * area_id : 4
         * price : 222.45
         */

        public String img;
        public int area_id;
        /**
         * Price as a string, for example "222.45", while Seat.price is a float.
         */
        public String price;

        /**
         * Client-side flag, false until an image download fails.
         */
        public boolean downLoadError;//图片下载状态
    }

    public class SeatPlaces {
        /**
         * place_id : 5
         * place_name : anan
         */

        public int place_id;
        public String place_name;
    }

    public class Seat {
        /**
         * seat : 1-1
         * seat_place : tdd
         */

        public String seat;
        public String seat_place;

        public float price;//座位价格
        public String priceTxt;

        public int row;
        public int column;

        public int s;//礼包数量
        public int c;//是否为订单选中的座位
        public int r;//是否被预留
        public int a;//是否被卖出
        /**
         * Status code from 1 to 6, as listed.
         */
        public int t;//validate = 1 #座票有效	   validate = 2 预留有效  3 表示作废  4 表示过期了	validate = 5 软件平台正在正常使用	validate = 6 软件平台使用被取消	  在这里过滤的时候是需要过滤A,R,V 
        /**
         * 0 means no seat.
         */
        public int f;//座位样式 0无座 1普通 2 轮椅 3担架 4熄灯 5离开
        public int w;
        /**
         * Only 1 is valid.
         */
        public int p;//是否有效 1位置有效 不为1无效
        /**
         * 1 is editable, 2 is not.
         */
        public int h;//是否可编辑 1 可以编辑 2 不可编辑
    }
}
