/*
 * Declares Retrofit endpoints for payment, SMS, app startup, messages, resources and comment
 * listings, each returning an RxJava 1 Observable. Relative paths resolve against the base URL of
 * the Retrofit instance that builds the interface, while downFile takes a whole URL on each call.
 * Methods marked FormUrlEncoded send their Field values as a form body, and the others put their
 * Query values in the URL. With the usual RxJava call adapter, no request is made until an
 * Observable is subscribed. Most responses are wrapped in ResultData.
 */
package com.solvovio.teacher.network.api;

import com.solvovio.teacher.bean.CommentList;
import com.solvovio.teacher.bean.CommitOrdersBeanNew;
import com.solvovio.teacher.bean.MessageBean;
import com.solvovio.teacher.bean.MsgUnreadNumBean;
import com.solvovio.teacher.bean.PayWaysBean;
import com.solvovio.teacher.bean.PayWeChatBean;
import com.solvovio.teacher.bean.ResourcesBean;
import com.solvovio.teacher.network.ResultData;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface CommonAPIService {

    /**
     * getPayWays, balancePay and addWeixinAppOrder all identify the order by the same order_num
     * and system_id pair. The int system_id is always sent, even when it is zero.
     */
    @GET("order/getPayWays")
    Observable<ResultData<PayWaysBean>> getPayWays(@Query("system_id") int system_id, @Query("order_num") String order_num);

    @FormUrlEncoded
    @POST("sendSms")
    Observable<ResultData<Object>> sendSms(@Field("mobile") String mobile, @Field("type") int type);

    @FormUrlEncoded
    @POST("order/balancePay")
    Observable<ResultData<Object>> balancePay(@Field("order_num") String order_num, @Field("system_id") int system_id);

    /**
     * Every map entry becomes one form field, so the caller decides the full set of keys. Retrofit
     * rejects a null key or a null value in a FieldMap.
     */
    @FormUrlEncoded
    @POST("order/addOrder")
    Observable<ResultData<CommitOrdersBeanNew>> addV2Order(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/addWeixinAppOrder")
    Observable<ResultData<PayWeChatBean>> addWeixinAppOrder(@Field("order_num") String order_num, @Field("system_id") int system_id);

    /**
     * The raw ResultData leaves the payload untyped, whereas CommonApi.startUp posts to the same
     * path and reads the payload as StartBean.
     */
    @FormUrlEncoded
    @POST("app/startUp")
    Observable<ResultData> startUp(@Field("device_uuid") String deviceId);

    @GET("information/unreadNum")
    Observable<ResultData<MsgUnreadNumBean>> unreadNum();

    /**
     * Streaming hands the body over unread instead of buffering it in memory, so the subscriber
     * must read and close the ResponseBody itself.
     */
    @Streaming
    @GET
    Observable<ResponseBody> downFile(@Url String url);

    @GET("information/getInformations")
    Observable<ResultData<MessageBean>> getInformations(@Query("page") int page);

    @GET("college/getResources")
    Observable<ResultData<ResourcesBean>> getResources(@Query("type") String type, @Query("name") String name, @Query("page") int page);

    @FormUrlEncoded
    @POST("college/addResource")
    Observable<ResultData<Object>> addResource(@Field("name") String name, @Field("url") String url, @Field("type") int type);

    @GET("comment/getComments")
    Observable<ResultData<CommentList>> getComments(@Query("page") int page, @Query("relation_id") String relation_id, @Query("comment_type") int comment_type, @Query("sub_comment_type") int sub_comment_type);

    /**
     * Uses the same path as the overload above, but selects comments by comment_id instead of by
     * the relation and type filters.
     */
    @GET("comment/getComments")
    Observable<ResultData<CommentList>> getComments(@Query("page") int page, @Query("comment_id") String comment_id);

    @GET("comment/getHomeComments")
    Observable<ResultData<CommentList>> getHomeComments(@Query("page") int page, @Query("relation_id") String relation_id, @Query("comment_type") int comment_type, @Query("sub_comment_type") int sub_comment_type);

    @FormUrlEncoded
    @POST("college/delResource")
    Observable<ResultData<Object>> delResource(@Field("resource_id")String resource_id);

}
