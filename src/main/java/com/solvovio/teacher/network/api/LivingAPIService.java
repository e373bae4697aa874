package com.solvovio.teacher.network.api;

import com.solvovio.teacher.bean.Bean;
import com.solvovio.teacher.bean.CallEventRecordBean;
import com.solvovio.teacher.bean.OneToOneLessonInfo;
import com.solvovio.teacher.network.ResultData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 老师直播相关接口
 */

public interface LivingAPIService {
    /*关播接口*/
    @GET("living/close")
    Observable<ResultData<Object>> close(@Query("relation_id") String relation_id, @Query("big_type") int type);

    /*离开直播间*/
    @GET("living/leave")
    Observable<ResultData<String>> leave(@Query("relation_id") String relation_id, @Query("big_type") int type);


    /**
     * 获取推流信息
     */
    @GET("living/getPushStreamInfo")
    Observable<ResultData<Bean>> getPushPath(@Query("relation_id") String relation_id, @Query("big_type") int type);

    /*播放人数*/
    @GET("steam/playnum")
    Observable<ResultData<String>> getPlayNum(@Query("id") String id, @Query("type_id") int type_id);

    /*礼物数量*/
    @GET("steam/giftnum")
    Observable<ResultData<String>> getGiftNum(@Query("id") String id, @Query("type_id") int type_id);

    /**
     * 1v1上课时获取直播间信息接口
     *
     * @param course_id 直播课程id
     */
    @GET("living/getOneToOneLessonInfo")
    Observable<ResultData<OneToOneLessonInfo>> getOneToOneLessonInfo(@Query("course_id") int course_id);

    /**
     * 直播时事件采集
     *
     * @param event_id    事件标识
     * @param event_name  事件名
     * @param relation_id 来源id：live_id
     */
    @FormUrlEncoded
    @POST("event/record")
    public Observable<ResultData<CallEventRecordBean>> record(@Field("event_id") String event_id,
                                                                  @Field("event_name") String event_name,
                                                                  @Field("relation_id") String relation_id);
}
