/*
 * Declares the Retrofit endpoints for courses and their schedules, resolved against the base URL
 * of whichever client creates the proxy. Each returns an RxJava Observable of ResultData, the type
 * ResultSubscriber's constructor takes. GET methods send their arguments as query parameters and
 * form-encoded POSTs send them as fields. Retrofit drops a query or field whose String value is
 * null, while int parameters are always sent. Array fields named with [] become one pair per
 * element: course_ids {3, 7} is sent as course_ids[]=3&course_ids[]=7, and an empty array sends
 * nothing for that key.
 */
package com.solvovio.teacher.network.api;

import com.solvovio.teacher.bean.CategoryTree;
import com.solvovio.teacher.bean.CourseDetailBean;
import com.solvovio.teacher.bean.CourseLevel;
import com.solvovio.teacher.bean.CourseListBean;
import com.solvovio.teacher.bean.CourseScheduleBean;
import com.solvovio.teacher.bean.CourseSmallTypeBean;
import com.solvovio.teacher.bean.DetailScheduleData;
import com.solvovio.teacher.bean.DictBean;
import com.solvovio.teacher.bean.DownUpDelCourseBean;
import com.solvovio.teacher.bean.PopUpInfoBean;
import com.solvovio.teacher.bean.ResourceTypeBean;
import com.solvovio.teacher.bean.ScheduleBean;
import com.solvovio.teacher.bean.SearchBean;
import com.solvovio.teacher.bean.SectionData;
import com.solvovio.teacher.bean.TipInfoBean;
import com.solvovio.teacher.bean.WeekInfoBean;
import com.solvovio.teacher.network.ResultData;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 课程相关 api
 */

public interface ClassAPIService {
    /**
     * course_id is a primitive int, so it is always present in the query, even when it is 0.
     */
    @GET("college/clickFinish")
    Observable<ResultData<ResourceTypeBean>> clickFinish(@Query("course_id") int course_id);

    //关闭课程时间段提示
    @GET("course/closeScheduleTimeTip")
    Observable<ResultData<TipInfoBean>> closeScheduleTimeTip(@Query("type") String type, @Query("schedule_id") String schedule_id);

    //删除课程组团全部未开始时间段
    @FormUrlEncoded
    @POST("course/delAllScheduleTime")
    Observable<ResultData<TipInfoBean>> delAllScheduleTime(@Field("schedule_id") String schedule_id);

    //删除课程组团一次时间段
    @FormUrlEncoded
    @POST("course/delOnceScheduleTime")
    Observable<ResultData<TipInfoBean>> delOnceScheduleTime(@Field("schedule_id") String schedule_id);

    /**
     * Takes the id as an int, while the two course delete calls above take a String, and returns a
     * DetailScheduleData.Schedule instead of a TipInfoBean.
     */
    @FormUrlEncoded
    @POST("college/delSchedule")
    Observable<ResultData<DetailScheduleData.Schedule>> delSchedule(@Field("schedule_id") int schedule_id);

    //自己课程详
    @GET("course/detailCourse")
    Observable<ResultData<CourseDetailBean>> detailCourse(@Query("course_id") String course_id, @Query("is_collage")int is_collage);

    //课程详情外信息
    @GET("course/detailCourseData")
    Observable<ResultData<CourseDetailBean>> detailCourseData(@Query("course_id") int course_id);

    //课程小节详情内信息
    @GET("course/detailSchedule")
    Observable<ResultData<CourseDetailBean>> detailSchedule(@Query("schedule_id") String schedule_id);

    //课程小节编辑外信息
    @GET("course/detailScheduleData")
    Observable<ResultData<DetailScheduleData>> detailScheduleData(@Query("schedule_id") int schedule_id);

    //批量上下架
    @FormUrlEncoded
    @POST("college/downUpDelCourse")
    Observable<ResultData<DownUpDelCourseBean>> downUpDelCourse(@Field("type") String type, @Field("course_ids[]") Integer[] course_ids);

    //课程目标人群标签数据
    @GET("audiences/getBySource")
    Observable<ResultData<List<DictBean>>> getAudiences();

    /**
     * show_in is an int and is therefore always sent; the CategoryTree shape returned depends on
     * the value the server receives.
     */
    @GET("college/getCategoryTree")
    Observable<ResultData<CategoryTree>> getCategoryTree(@Query("show_in") int show_in);

    //年级标签数据
    @GET("college/getCourseLevels")
    Observable<ResultData<CourseLevel>> getCourseLevels();

    /**
     * ts is a String, so passing null drops the parameter and the request goes out with no ts at
     * all.
     */
    @GET("college/getCourseScheduleTime")
    Observable<ResultData<ScheduleBean>> getCourseScheduleTime(@Query("ts") String ts);

    //课程小类标签数据
    @GET("college/getCourseSmallType")
    Observable<ResultData<CourseSmallTypeBean>> getCourseSmallType();

    //我的课程列表
    @GET("college/getMyCourses")
    Observable<ResultData<CourseListBean>> getMyCourses(@Query("small_type") int small_type, @Query("status") int status
            , @Query("search_text") String search_text, @Query("page") int page);

    /**
     * The url argument travels as a query value, which Retrofit percent-encodes, so an address
     * with its own & or = arrives as one parameter instead of splitting into several.
     */
    @GET("college/getResourceType")
    Observable<ResultData<ResourceTypeBean>> getResourceType(@Query("url") String url);

    /**
     * Takes course_id as an int, while detailCourse takes it as a String, so callers holding one
     * form must convert to the other.
     */
    @GET("course/getScheduleList")
    Observable<ResultData<CourseScheduleBean>> getScheduleList(@Query("course_id") int course_id);

    /**
     * Has no parameters, so its result depends only on the endpoint and the headers the creating
     * client adds.
     */
    @GET("college/getWeekInfo")
    Observable<ResultData<WeekInfoBean>> getWeekInfo();

    //是否弹窗课程提示
    @GET("course/popUpInfo")
    Observable<ResultData<PopUpInfoBean>> popUpInfo();

    @POST("course/addPopupRecord")
    Observable<ResultData<Object>> addPopupRecord();

    /**
     * Fifteen positional fields whose order must match the annotations: adjacent Strings such as
     * the two prices would still compile if swapped. Null Strings are left out of the form, while
     * course_level, whole_part and to_door are always sent; images, enclosures and time data each
     * go as a single String value the caller builds.
     */
    @FormUrlEncoded
    @POST("course/addCourse")
    Observable<ResultData<CourseListBean.CourseBean>> addCourse(@Field("course_title") String course_title
            , @Field("course_desc") String course_desc
            , @Field("course_url") String course_url
            , @Field("course_imgs") String course_imgs
            , @Field("category_id") String category_id
            , @Field("course_level") int course_level
            , @Field("course_price") String course_price
            , @Field("course_online_price") String course_online_price
            , @Field("course_category") String course_category
            , @Field("enclosures") String enclosures
            , @Field("allow_num") String allow_num
            , @Field("time_data") String time_data
            , @Field("address_id") String address_id
            , @Field("whole_part") int whole_part
            , @Field("to_door") int to_door
    );

    /**
     * Takes the same fields in the same order as addCourse, plus course_id last to select the
     * course to change. Being an int, it is always sent, so a call built from addCourse arguments
     * must append it.
     */
    @FormUrlEncoded
    @POST("course/updateCourse")
    Observable<ResultData<CourseListBean.CourseBean>> updateCourse(@Field("course_title") String course_title
            , @Field("course_desc") String course_desc
            , @Field("course_url") String course_url
            , @Field("course_imgs") String course_imgs
            , @Field("category_id") String category_id
            , @Field("course_level") int course_level
            , @Field("course_price") String course_price
            , @Field("course_online_price") String course_online_price
            , @Field("course_category") String course_category
            , @Field("enclosures") String enclosures
            , @Field("allow_num") String allow_num
            , @Field("time_data") String time_data
            , @Field("address_id") String address_id
            , @Field("whole_part") int whole_part
            , @Field("to_door") int to_door
            , @Field("course_id") int course_id
    );

    //添加课程小节
    @FormUrlEncoded
    @POST("course/addSchedule")
    Observable<ResultData<SectionData>> addSchedule(@Field("course_id") int course_id
            , @Field("title") String title
            , @Field("schedule_desc") String schedule_desc
            , @Field("online_price") String online_price
            , @Field("start_time") int start_time
            , @Field("end_time") int end_time
            , @Field("schedule_url") String schedule_url
            , @Field("section_data") String section_data
    );

    //搜索
    @GET("artist/search")
    Observable<ResultData<SearchBean>> search(@Query("search_word") String search_word);

    //修改课程小节
    @FormUrlEncoded
    @POST("course/updateSchedule")
    Observable<ResultData<SectionData>> updateSchedule(@Field("schedule_id") int schedule_id
            , @Field("title") String title
            , @Field("schedule_desc") String schedule_desc
            , @Field("online_price") String online_price
            , @Field("start_time") int start_time
            , @Field("end_time") int end_time
            , @Field("schedule_url") String schedule_url
            , @Field("section_data") String section_data
    );
}
