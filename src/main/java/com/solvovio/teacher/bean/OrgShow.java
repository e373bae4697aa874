/*
 * Holds one show listing, mostly as preformatted display strings for sales, dates, price and
 * venue.
 */
package com.solvovio.teacher.bean;

public class OrgShow {
    public String show_id;//"96929",
    public String title;//"阿莱格里·藏品音乐会",
    public int show_type;
    public String hot_text;//"销量：226",
    public String time_text;//"04.10 周日",
    public String date_text;//"2022.04.08～2022.05.01",
    public String price_text;//"首轮票价：200.00元",
    public String cover_url;
    public String play_num_text;//"演出场次：5",
    public String theatre_name;//"北京国家大剧院",
    public String category_name;//"音乐剧场",
    /**
     * next_time is kept as a long, unlike the other times, which arrive as display text.
     */
    public long next_time;
    public String next_time_text;
    public String address;
}
