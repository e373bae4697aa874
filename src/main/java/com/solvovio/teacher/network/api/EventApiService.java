/*
 * Posts one timed event record to an absolute URL, which overrides any base URL set on the
 * Retrofit instance.
 */
package com.solvovio.teacher.network.api;

import com.solvovio.teacher.bean.EventBean;
import com.solvovio.teacher.network.ResultData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EventApiService {
    /**
     * Every field is a String, including the times and the length, so the caller formats them. Any
     * null value is omitted from the form.
     */
    @FormUrlEncoded
    @POST("http://events.example/api/event/add")
    Observable<ResultData<EventBean>> event(@Field("event_name") String event_name,
                                     @Field("event_type") String event_type,
                                     @Field("start_time") String start_time,
                                     @Field("end_time") String end_time,
                                     @Field("relation_id") String relation_id,
                                     @Field("time_length") String time_length);
}
