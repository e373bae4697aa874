/*
 * Data holder for one course or video detail, held in public fields with nested classes for its
 * sections (actors, lessons, episodes, play and download options, sponsor, controls). The nested
 * classes are inner classes, not static ones, so creating one in code needs an enclosing VideoBean
 * instance. A few helper methods turn 0/1 int flags and null or empty lists into show or hide
 * answers. Controls turns its font_color into text and button colours through ColorUtils.
 */
package com.solvovio.teacher.bean;

import com.solvovio.teacher.utils.ColorUtils;

import java.io.Serializable;
import java.util.List;

public class VideoBean {

    public String class_id;
    public int class_type;
    public int class_status;
    public String address;
    public ActorTeamInfo actor_team_info;
    public int comment_have_more;
    public int comment_num;
    /**
     * Read by isCollection, which is true only when this is exactly 1.
     */
    public int is_collection;
    public List<ClassModel> class_models;
    public int can_download;
    public List<CommentEntity> comments;
    public int comment_count;
    public String title;
    public String content;
    public String money_text;
    public String goods_unit;
    public String vip_free;
    public String original_price;
    public String sale_text;
    public String price_text;
    public String video_id;
    public String content_url;
    public String time_text;
    public String time_desc;
    /**
     * Unlike discount_tags, nothing here checks this array for null or emptiness before use.
     */
    public String[] tags;
    public String playnum_desc;
    /**
     * This section holds VideoEpisodes with int ids, whereas episodes and
     * video_info.video_episodes hold Episode items with string ids and a playing flag.
     */
    public EpisodeInfo episodes_info;
    public String play_num_desc;
    /**
     * Checked by hasDiscountTags, which treats null and an empty array alike.
     */
    public String[] discount_tags;
    public String try_video_url;
    public String can_split_buy;
    public float star;
    public int video_type;
    public String img;
    public String playnum;
    public PlayModelInfo play_model_info;

    public String icon;
    public List<Episode> episodes;
    public DownloadModelInfo download_model_info;
    public String sub_class_type_text;
    public int download_free_time;
    public int play_free_time;
    public String category_name;
    public List<Tips> tips;
    public String user_id;
    public String username;
    public int is_living;
    public int isonline;
    public int isoffline;
    public String lng;
    public String lat;
    public Controls controls;
    public LessonInfo lesson_info;
    public SponsorInfo sponsor_info;
    public VideoInfo video_info;
    public List<ImgText> img_texts;
    public List<String> imgs;
    public String poster_img;
    public ShareInfoBean share_info;
    public String artist_id;
    public String artist_name;

    /**
     * showActors needs both is_show equal to 1 and a non-empty actors list before the team section
     * counts as visible.
     */
    public class ActorTeamInfo {


        /**
         * is_show : 1
         * actors : [{"name":"","role":"老师","avatar":"","actor_desc":""}]
         */

        public int is_show;
        public List<ActorsBean> actors;
    }

    public class ActorsBean {
        /**
         * name :
         * role : 老师
         * avatar :
         * actor_desc :
         */
        public String name;
        public String role;
        public String avatar;
        public String actor_desc;
    }

    public class ClassModel {
        public String model_id;
        public String model_name;
        public String people_desc;
        public String price;
    }

    /**
     * Used both by the top-level episodes list and by VideoInfo.video_episodes.
     */
    public class Episode {
        public String episode_id;
        public String icon;
        public String title;
        public String is_free;
        public String url;
        public int free_time;

        /**
         * Starts false and is a public mutable flag on each item, so it can be set and cleared
         * apart from the other fields.
         */
        public boolean isPlaying = false;

        public boolean isFree() {
            // The constant goes first, so a null is_free gives false instead of throwing; any
            // value other than the string "1", such as "0" or "true", is also not free.
            return "1".equals(is_free);
        }
    }

    /**
     * Has the same fields as PlayModelBean but is a separate type, so a list of one cannot be
     * passed where a list of the other is expected.
     */
    public class DownloadModelBean {

        public String goods_id;
        public String model_name;
        public String next_page;
        public int model_id;
        /**
         * An int colour code that is not mapped here, unlike Controls.font_color, which goes
         * through ColorUtils.
         */
        public int font_color;
        public int order_type;
    }

    public class DownloadModelInfo {
        public String title;
        public List<DownloadModelBean> download_models;
    }

    public class PlayModelBean {

        public String goods_id;
        public String model_name;
        public String next_page;
        public int model_id;
        public int font_color;
        public int order_type;
    }

    public class PlayModelInfo {
        public String title;
        public List<PlayModelBean> play_models;
    }

    public class Controls {
        public List<BtnItem> btn_items;
        public int font_color;
        public int status_btn;
        public String status_btn_text;

        /**
         * The result depends only on font_color as mapped by ColorUtils.getTextColor; getBtnColor
         * maps the same code through a different ColorUtils method.
         */
        public int getTextColor() {
            return ColorUtils.getTextColor(font_color);
        }

        public int getBtnColor() {
            return ColorUtils.getBtnColor(font_color);
        }
    }

    public class BtnItem {

        public String title;
        public String left_icon;
        public int type;
    }

    public class LessonInfo {


        /**
         * is_show : 1
         * lessons : [{"title":"第二课","status_text":"正在直播","time_desc":"08月04日 20:00-21:00;"}]
         */

        public int is_show;
        public List<Lessons> lessons;

        public boolean isShow() {
            // True only for exactly 1; 0, -1 or 2 all count as hidden.
            return is_show == 1;
        }
    }

    public class VideoInfo {

        public int is_show;
        public int show_type;
        public List<Episode> video_episodes;

        public boolean isShow() {
            return is_show == 1;
        }
    }

    public class SponsorInfo {

        public int is_show;
        public String sponsor_id;
        public int sponsor_type;
        public String sponsor_name;
        public String sponsor_avatar;
        public String sponsor_desc;
        public String module_name;
        public String audience_name;
        public String category_name;
        public float star;

        public boolean isShow() {
            return is_show == 1;
        }
    }

    public class Lessons {

        /**
         * title : 第二课
         * status_text : 正在直播
         * time_desc : 08月04日 20:00-21:00;
         */

        public String title;
        public String status_text;
        public String time_desc;
        public String num_text;
    }

    public class ImgText implements Serializable{
        public String type;
        public String content;
    }


    /**
     * Carries both episodes_id and episode_id as separate ints, and is_free is a string flag as in
     * Episode, but here it has no isFree helper.
     */
    public class VideoEpisodes {

        public int id;
        public int episodes_id;
        public int episode_id;
        public String url;
        public String title;
        public int free_time;
        public String is_free;
    }

    public class EpisodeInfo {

        public int is_show;
        public int show_type;
        public List<VideoEpisodes> video_episodes;
    }

    /**
     * True only when is_collection is exactly 1; the default 0 and any other value give false.
     */
    public boolean isCollection() {
        return is_collection == 1;
    }

    /**
     * @return 是否显示师资团队模块
     */
    public boolean showActors(){
        // The null checks come before size() so a missing section or list gives false instead of
        // throwing; for example, is_show 1 with an empty actors list still gives false.
        if (actor_team_info != null && actor_team_info.actors != null && actor_team_info.actors.size() > 0 && actor_team_info.is_show == 1){
            return true;
        }
        return false;
    }

    /**
     * @return 是否显示课表模块
     */
    public boolean showLessonInfo(){
        // Same order of checks as showActors, but visibility goes through LessonInfo.isShow, so
        // is_show must be exactly 1.
        if (lesson_info != null && lesson_info.lessons != null && lesson_info.lessons.size() > 0 && lesson_info.isShow()){
            return true;
        }
        return false;
    }
    public boolean hasDiscountTags(){
        // Null or zero length gives false; one or more tags gives true.
        return discount_tags != null && discount_tags.length > 0;
    }
}
