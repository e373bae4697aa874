/*
 * Full course record with pricing, schedule, episode, attachment, collage and recommendation data,
 * plus three helpers that read its int fields: a status-icon picker, a status check and an
 * item-type check. Most nested types are inner classes and need a Courses instance to construct;
 * ScheduleSection is static, so it can be created on its own. The icons come from the app's R
 * class, so getLesson_statusIc returns resource ids, not images.
 */
package com.solvovio.teacher.bean;

import com.solvovio.teacher.R;

import java.util.List;

public class Courses {

    public int course_id;
    public int category_id;
    public String title;
    public String sub_title;
    public String cover_url;
    public int course_type;
    public String course_title;
    public String course_img;//封面
    public String course_imgs;//banner
    public String course_desc;//描述
    public int course_level;
    public String course_level_text;
    public int course_status;
    public String course_status_text;
    public String content;//内容
    public String course_price;//价格
    public String course_price_text;
    public String course_online_price;//优惠价
    public String online_price;
    public String content_url;//内容url
    public int status;
    /**
     * Both times are ints holding whatever number the source gives; nothing in this class converts
     * them.
     */
    public int start_time;//开课时间
    public int end_time;//结课时间
    public String exam_record_id;
    public int servicer_id;//客服人员id
    public String servicer_mobile;//	客服人员电话
    public String status_text;
    public String category_name;
    public int sell_num;
    public String hot_text;
    public int is_like;
    public int top_float;//	是否浮顶
    public String dry_run_id;//	当前课员老师试听记录id

    public String original_price_text;//原价文本
    public String original_price;//原价
    public String recommended_price_text;//推荐价
    public RecommendModule recommend_module;
    public int allow_num;//最大开课人数
    public int address_id;//地址ID
    public String address;//地址
    public String address_id_text;//城市
    public String address_text;//详细地址
    public List<CourseEpisode> course_episodes;//章节列表
    public List<Enclosure> enclosures;
    public String sell_num_text;
    public String product_unit;
    public String time_text;
    /**
     * time_texts and tag_texts are plain arrays and stay null until set.
     */
    public String[] time_texts;
    public String teacher_text;
    public String[] tag_texts;
    public List<Schedule> schedules;
    public List<ScheduleItem> schedule_items;
    public List<CollageMode> collage_modes;
    public List<OrderCollage> order_collages;
    public int opt_btn_status;
    public String opt_btn_text;
    public int opt_btn_bg_color;
    /**
     * sponsor_info and img_texts reuse types nested in VideoBean rather than types defined here.
     */
    public VideoBean.SponsorInfo sponsor_info;
    public String sponsor_avatar;
    public String sponsor_name;
    public String chapter_text;
    public int item_type;
    public List<VideoBean.ImgText> img_texts;
    public List<DiscountItem> discount_items;
    public String schedule_id;
    public int to_door;
    public String to_door_text;
    public String course_url;//课程url
    public int course_big_type;
    /**
     * live_status is what getLesson_statusIc reads; live_status_text is a separate display string
     * it never touches.
     */
    public int live_status;
    public int need_contacter;
    public int whole_part;
    public List<TimeDataBean> time_data;
    public String course_star;//星标
    public String course_category;
    public String user_id;
    /**
     * Schedule has its own sell_mode field; the two are independent values.
     */
    public int sell_mode;//售卖方式
    public String live_status_text;

    /**
     * Maps live_status to a dot icon id: 1 gives yellow, 2 gives accent, 3 gives red, and any
     * other value, such as 0 or 4, falls back to the same accent icon as 2.
     */
    public int getLesson_statusIc() {
        switch (live_status) {
            case 1:
                return R.mipmap.ic_dot_yellow;
            case 2:
                return R.mipmap.ic_dot_accent;
            case 3:
                return R.mipmap.ic_dot_red;
            default:
                return R.mipmap.ic_dot_accent;
        }
    }

    /**
     * Compares the decimal text of status with "0", which matches only when status is 0; status 0
     * gives "0" and true, while status 10 gives "10" and false.
     */
    public boolean goEaxm() {
        return String.valueOf(status).equals("0");
    }

    /**
     * True only when item_type is 1; every other value gives false.
     */
    public boolean isCourse() {
        return item_type == 1;
    }

    /**
     * One schedule entry of the course; prices are text and times are ints, and its sections hang
     * under it in schedule_sections.
     */
    public class Schedule {
        public int sort;
        public int schedule_id;
        public String title;
        public int course_id;
        public int type;//类型
        public String type_text;
        public int start_time;
        public String time_text;//上课时间
        public int end_time;
        public int day_no;//第几期
        public String day_no_text;
        public String no_text;
        public String address;//上课地点
        public String schedule_desc;//	课表详情描述
        public int is_open;//是否公开课表 1:公开
        public List<ScheduleSection> schedule_sections;
        public String offline_price;//线下价格
        public String price;//销售价
        public String buy_text;
        public String is_free;//是否免费
        public int free_time;//免费时长
        public String price_text;
        public int can_expand;//是否可展开
        public String schedule_url;
        public String cover_url;
        public int section_total;//章节总数
        public String section_url;
        public int section_num;
        public int sell_mode;//售卖方式
        public int free_num;
        public int file_length;

        /**
         * Only is_open == 1 counts as open; any other value is treated as closed.
         */
        public boolean isOpen() {
            return is_open == 1;
        }
    }

    /**
     * Static, unlike its sibling types, so it can be created without a Courses instance.
     */
    public static class ScheduleSection {
        public int schedule_id;
        public int course_id;
        public int section_id;
        public String title;
        public String cover_url;
        public int start_time;
        public String start_time_text;
        public int type;
        public String type_text;
        public String sub_title;
        public int is_free;
        public int free_time;
        public int duration;
        public String section_desc;
        public String section_url;

        /**
         * Starts false on every new section and changes only when some caller sets it.
         */
        public boolean isPartAndTitle = false;
    }

    /**
     * select_status and curr_select_status are two separate ints; nothing here keeps them in step.
     */
    public class ScheduleItem {
        public String item_id;
        public String item_title;
        public int select_status;
        public String price_text;
        public String buy_text;
        public int curr_select_status;
    }

    /**
     * One collage mode with its people_num, price text and sold_num.
     */
    public class CollageMode {
        public int collage_id;
        public int mode_id;
        public int people_num;
        public String price;
        public String price_text;
        public int sold_num;
    }

    public class CourseEpisode {
        public int episode_id;
        public int course_id;
        public String title;
        public String cover_url;
        public String episode_url;
        public int sort;

        /**
         * isPlaying starts false for every episode.
         */
        public boolean isPlaying = false;
    }

    /**
     * Groups four recommendation lists with one button state; any list stays null if never set.
     */
    public class RecommendModule {
        public int opt_btn_status;
        public String opt_btn_text;
        public List<GoodsRecommends> goods_recommends;
        public List<TeacherRecommends> teacher_recommends;
        public List<VideoRecommends> video_recommends;
        public List<CourseRecommends> course_recommends;
    }

    /**
     * people_diff and current_num are stored separately; nothing here derives one from the other.
     */
    public class OrderCollage {
        public int order_collage_id;
        public int collage_mode_id;
        public int start_time;
        public int end_time;
        public int current_num;
        public int people_diff;
        public int status;
        public int user_id;
        public String user_name;
        public String avatar;
    }

    public class DiscountItem {
        public String text;
        public String bg_color;
    }

    /**
     * The goods_imgs and goods_videos arrays sit alongside the goods_banners list, and each is
     * filled on its own.
     */
    public class GoodsRecommends {
        public int goods_id;
        public int goods_type;
        public String goods_name;
        public String goods_desc;
        public String goods_details;
        public String buy_notice;
        public int buy_type;
        public String goods_img;
        public String[] goods_imgs;
        public String[] goods_videos;
        public String goods_price;
        public int is_listed;
        public int stock;
        public int sale_type;
        public List<GoodsBanners> goods_banners;
        public List<Notice> notices;
        public List<Combination> combinations;
    }

    public class TeacherRecommends {
        public int teacher_id;
        public String teacher_name;
        public String teacher_avatar;
        public String price_text;
        public String[] category_names;
        public String colleges;
        public String teacher_star;
        public String short_desc;
        public String teacher_slogan;
        public int user_id;
        public int is_professional;
    }

    public class VideoRecommends {
        public int type;
        public String video_price;
        public String vip_video_price;
        public String share_desc;
        public int video_id;
        public int relation_id;
        public String title;
        public String content;
        public String category_name;
        public String content_desc;
        public String img;
        public int video_type;
        public int playnum;
        public int price_way;
        public int vip_free;
        public int download_price_way;
        public String playnum_desc;
        public String actor_ids;
        public String artist_name;
        public String play_num_desc;
        public String money_text;
        public String price_text;
    }

    public class CourseRecommends {
        public int course_id;
        public String course_title;
        public String goods_unit;
        public String address;
        public int course_type;
        public String category_name;
        public String sponsor_name;
        public String original_price_text;
        public String price_text;
        public String course_img;
        public TypeStatusInfo type_status_info;
        public int course_star;
        public String sponsor_avatar;
        public String[] course_imgs;
        public String sale_text;
        public int top_float;
    }

    /**
     * Display text with its colour string and an int type.
     */
    public class TypeStatusInfo {
        public String text;
        public String color;
        public int type;
    }

    public class GoodsBanners {
        public String url;
        public String type;
    }

    public class Notice {
        public String notice_content;
        public String notice_title;
    }

    public class Combination {
        public String combination_content;
        public String combination_title;
    }
}
