/*
 * Declares Retrofit endpoints for coterie search and history, listing and managing coteries and
 * their members, dynamics and likes, complaints and their handling, referendum records and votes,
 * and care relations between users. Relative paths resolve against the base URL of the Retrofit
 * instance that builds the interface. FormUrlEncoded methods send Field values in the request
 * body, and the rest put Query values in the URL. Array parameters expand into one repeated key
 * per element. Several paths have two overloads that send different parameter sets, so the
 * overload a caller picks decides what the server receives.
 */
package com.solvovio.teacher.network.api;

import com.solvovio.teacher.bean.CategoriesBean;
import com.solvovio.teacher.bean.CircleReplyList;
import com.solvovio.teacher.bean.CircleSearchHot;
import com.solvovio.teacher.bean.CircleSearchRecord;
import com.solvovio.teacher.bean.CircleSearchResultBean;
import com.solvovio.teacher.bean.ClickLikeBean;
import com.solvovio.teacher.bean.CommentBean;
import com.solvovio.teacher.bean.ComplainBean;
import com.solvovio.teacher.bean.CoterieAllUserBean;
import com.solvovio.teacher.bean.CoterieBean;
import com.solvovio.teacher.bean.CoterieCaresBean;
import com.solvovio.teacher.bean.CoterieCount;
import com.solvovio.teacher.bean.CoterieDetail;
import com.solvovio.teacher.bean.DynamicBean;
import com.solvovio.teacher.bean.FeedBackBean;
import com.solvovio.teacher.bean.NoticeBean;
import com.solvovio.teacher.bean.PersonInfoBean;
import com.solvovio.teacher.bean.ReferendumTagBean;
import com.solvovio.teacher.bean.TipInfoBean;
import com.solvovio.teacher.network.ResultData;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface FxCircleAPIService {

    @GET("coterie/searchHistory")
    Observable<ResultData<CircleSearchRecord>> searchHistory();

    /**
     * This POST has no form encoding and no parameters, so Retrofit sends an empty body.
     */
    @POST("coterie/delAllSearchHistory")
    Observable<ResultData<Object>> delAllSearchHistory();

    @FormUrlEncoded
    @POST("coterie/delOneSearchHistory")
    Observable<ResultData<Object>> delOneSearchHistory(@Field("coterie_search_id") String coterie_search_id);

    @GET("coterie/getHotSearchs")
    Observable<ResultData<CircleSearchHot>> getHotSearchs();

    /**
     * Null Query values are dropped from the URL, so passing a null type sends only title.
     */
    @GET("coterie/search")
    Observable<ResultData<CircleSearchResultBean>> search(@Query("title") String title, @Query("type") String type);

    @GET("coterie/getCoterieCategories")
    Observable<ResultData<CategoriesBean>> getCoterieCategories();

    @GET("coterie/getMyCoteries")
    Observable<ResultData<CoterieBean>> getMyCoteries(@Query("page") int page);

    @GET("coterie/getHotCoteries")
    Observable<ResultData<CoterieBean>> getHotCoteries();

    /**
     * Any of the three filters can be null and is then omitted. For example, getCoteries(null,
     * "5", null) requests coterie/getCoteries?category_id=5.
     */
    @GET("coterie/getCoteries")
    Observable<ResultData<CoterieBean>> getCoteries(@Query("user_id") String user_id, @Query("category_id") String category_id, @Query("title") String title);

    @GET("coterie/getCoterieDetail")
    Observable<ResultData<CoterieDetail>> getCoterieDetail(@Query("coterie_id") String coterie_id);

    @FormUrlEncoded
    @POST("coterie/addCoterie")
    Observable<ResultData<CommentBean>> addCoterie(@Field("user_id") String user_id,
                                            @Field("category_id") String category_id,
                                            @Field("avatar") String avatar,
                                            @Field("title") String title,
                                            @Field("slogan") String slogan);

    /**
     * coterie_id and page are ints and always present, so passing 0 sends coterie_id=0 rather than
     * leaving the filter out. The null String filters are omitted.
     */
    @GET("dynamic/getDynamics")
    Observable<ResultData<DynamicBean>> getDynamics(@Query("list_category") String list_category,
                                             @Query("coterie_id") int coterie_id,
                                             @Query("title") String title,
                                             @Query("page") int page);

    @FormUrlEncoded
    @POST("coterie/followCoterie")
    Observable<ResultData<CommentBean>> followCoterie(@Field("coterie_id") String coterie_id);

    @GET("dynamic/detailDynamic")
    Observable<ResultData<DynamicBean>> detailDynamic(@Query("dynamic_id") String dynamic_id);

    @FormUrlEncoded
    @POST("dynamic/clickLike")
    Observable<ResultData<ClickLikeBean>> clickLike(@Field("dynamic_id") String dynamic_id);

    /**
     * Posts to the same path as the single-argument clickLike but adds comment_id. A null
     * comment_id is omitted, which makes the request identical to the other overload.
     */
    @FormUrlEncoded
    @POST("dynamic/clickLike")
    Observable<ResultData<ClickLikeBean>> clickLike(@Field("dynamic_id") String dynamic_id, @Field("comment_id") String comment_id);

    @GET("dynamic/getComplaints")
    Observable<ResultData<ComplainBean>> getComplaints(@Query("coterie_id") String coterie_id, @Query("page") int page);

    @GET("coterie/getCoterieAllUsers")
    Observable<ResultData<CoterieAllUserBean>> getCoterieAllUsers(@Query("coterie_id") String coterie_id);

    /**
     * role_type and status are ints, so both are always sent alongside the two ids.
     */
    @FormUrlEncoded
    @POST("coterie/updateCoterieUser")
    Observable<ResultData<CommentBean>> updateCoterieUser(@Field("coterie_id") String coterie_id, @Field("user_id") String user_id, @Field("role_type") int role_type, @Field("status") int status);

    @FormUrlEncoded
    @POST("coterie/updateCoterieUsers")
    Observable<ResultData<CommentBean>> updateCoterieUsers(@Field("user_id") String user_id, @Field("coterie_id") String coterie_id);

    @FormUrlEncoded
    @POST("coterie/updateCoterie")
    Observable<ResultData<CommentBean>> updateCoterie(@Field("coterie_id") String coterie_id,
                                               @Field("avatar") String avatar,
                                               @Field("title") String title,
                                               @Field("slogan") String slogan,
                                               @Field("category_id") String category_id);

    /**
     * Unlike the form overload above, this one puts coterie_id and notice in the query string of a
     * POST whose body is empty.
     */
    @POST("coterie/updateCoterie")
    Observable<ResultData<Object>> updateCoterie(@Query("coterie_id") String coterie_id, @Query("notice") String notice);

    @FormUrlEncoded
    @POST("coterie/isBanCoterie")
    Observable<ResultData<CommentBean>> isBanCoterie(@Field("coterie_id") String coterie_id, @Field("is_ban") int is_ban);

    /**
     * Each role_type element becomes its own query key. For example, {1, 2} with page 1 adds
     * role_type[]=1, role_type[]=2 and page=1 after coterie_id, with the brackets URL-encoded.
     */
    @GET("coterie/getCoterieUsers")
    Observable<ResultData<CoterieCaresBean>> getCoterieUsers(@Query("coterie_id") String coterie_id, @Query("role_type[]") Integer[] role_type, @Query("page") int page);

    @FormUrlEncoded
    @POST("coterie/delCoterieAdmin")
    Observable<ResultData<CommentBean>> delCoterieAdmin(@Field("coterie_id") String coterie_id, @Field("coterie_user_id") String coterie_user_id);

    @FormUrlEncoded
    @POST("coterie/addCoterieWarning")
    Observable<ResultData<CommentBean>> addCoterieWarning(@Field("be_user_id") String be_user_id, @Field("content") String content);

    @FormUrlEncoded
    @POST("coterie/addCoterieAdmin")
    Observable<ResultData<CommentBean>> addCoterieAdmin(@Field("coterie_id") String coterie_id, @Field("be_user_id") String be_user_id);

    /**
     * ban_time is passed as text, so its unit and format are whatever the caller supplies.
     */
    @FormUrlEncoded
    @POST("coterie/banCoterieUser")
    Observable<ResultData<CommentBean>> banCoterieUser(@Field("ban_user_id") String ban_user_id, @Field("coterie_id") String coterie_id, @Field("ban_time") String ban_time);

    @FormUrlEncoded
    @POST("coterie/cancelBanCoterieUser")
    Observable<ResultData<CommentBean>> cancelBanCoterieUser(@Field("be_user_id") String be_user_id, @Field("coterie_id") String coterie_id);

    /**
     * Each feedback_ids entry becomes a separate feedback_ids[] field. dynamic_id, comment_id and
     * be_user_id are each left out when null.
     */
    @FormUrlEncoded
    @POST("dynamic/addComplaint")
    Observable<ResultData<CommentBean>> addComplaint(@Field("dynamic_id") String dynamic_id,
                                              @Field("comment_id") String comment_id,
                                              @Field("be_user_id") String be_user_id,
                                              @Field("feedback_ids[]") String[] feedback_ids);

    @GET("dynamic/getFeedbacks")
    Observable<ResultData<FeedBackBean>> getFeedbacks(@Query("type") int type, @Query("complaint_id") String complaint_id);

    /**
     * user_id is an int here, while getCoterieCares and getDynamics take the user id as a String.
     * Either way, the query carries the same decimal text.
     */
    @GET("coterie/personalInfo")
    Observable<ResultData<PersonInfoBean>> personalInfo(@Query("user_id") int user_id);

    @GET("coterie/getCoterieCares")
    Observable<ResultData<CoterieCaresBean>> getCoterieCares(@Query("user_id") String user_id, @Query("page") int page);

    @GET("dynamic/detailComplaint")
    Observable<ResultData<DynamicBean>> detailComplaint(@Query("complaint_id") String complaint_id);

    /**
     * Shares the path of the four-filter getDynamics above but sends only user_id, or no parameter
     * at all when user_id is null.
     */
    @GET("dynamic/getDynamics")
    Observable<ResultData<DynamicBean>> getDynamics(@Query("user_id") String user_id);

    @GET("coterie/getCommentsOnMe")
    Observable<ResultData<CircleReplyList>> getCommentsOnMe();

    @GET("coterie/getNoticeByCoterieId")
    Observable<ResultData<NoticeBean>> getNoticeByCoterieId(@Query("coterie_id") String coterie_id);

    @GET("coterie/getReferendumTags")
    Observable<ResultData<ReferendumTagBean>> getReferendumTags(@Query("type") int type);

    /**
     * Posts only the coterie, content and type. The overload below also sends user_id and repeated
     * tag_ids[] and imgs[] fields.
     */
    @FormUrlEncoded
    @POST("coterie/addReferendumRecord")
    Observable<ResultData<Object>> addReferendumRecord(@Field("coterie_id") String coterie_id, @Field("content") String content, @Field("type") int type);

    @FormUrlEncoded
    @POST("coterie/addReferendumRecord")
    Observable<ResultData<Object>> addReferendumRecord(@Field("coterie_id") String coterie_id,
                                                @Field("user_id") String user_id,
                                                @Field("tag_ids[]") Integer[] tag_ids,
                                                @Field("content") String content,
                                                @Field("imgs[]") String[] imgs,
                                                @Field("type") int type);

    @GET("coterie/getAddReferendumTip")
    Observable<ResultData<TipInfoBean>> getAddReferendumTip();

    /**
     * Both values are Strings, so type is sent as the caller's text, not as the int used by
     * addVote.
     */
    @FormUrlEncoded
    @POST("coterie/makeReadTime")
    Observable<ResultData<Object>> makeReadTime(@Field("comment_id") String comment_id, @Field("type") String type);

    @FormUrlEncoded
    @POST("coterie/addVote")
    Observable<ResultData<Object>> addVote(@Field("record_id") String record_id, @Field("type") int type);

    @FormUrlEncoded
    @POST("coterie/giveUpAdminIdentity")
    Observable<ResultData<Object>> giveUpAdminIdentity(@Field("coterie_id") String coterie_id);

    /**
     * status is always sent, each feedback_ids entry is repeated as feedback_ids[], and a null
     * handle_explain is omitted.
     */
    @FormUrlEncoded
    @POST("dynamic/handleComplaint")
    Observable<ResultData<Object>> handleComplaint(@Field("complaint_id") String complaint_id,
                                            @Field("status") int status,
                                            @Field("feedback_ids[]") String[] feedback_ids,
                                            @Field("handle_explain") String handle_explain);

    /**
     * care_user_id is an int and is always present. delCoterieCare posts the identical form to a
     * different path.
     */
    @FormUrlEncoded
    @POST("dynamic/addCoterieCare")
    Observable<ResultData<CommentBean>> addCoterieCare(@Field("care_user_id") int care_user_id);

    @FormUrlEncoded
    @POST("dynamic/delCoterieCare")
    Observable<ResultData<CommentBean>> delCoterieCare(@Field("care_user_id") int care_user_id);

    /**
     * Sends several coterie ids in one request. For example, {4, 9} posts coterie_ids[]=4 and
     * coterie_ids[]=9.
     */
    @FormUrlEncoded
    @POST("coterie/delCoterieUsers")
    Observable<ResultData<CommentBean>> delCoterieUsers(@Field("coterie_ids[]") Integer[] coterie_ids);

    /**
     * Every map entry becomes one form field, and a null key or value in the map makes Retrofit
     * reject the call.
     */
    @FormUrlEncoded
    @POST("dynamic/addDynamic")
    Observable<ResultData<Object>> addDynamic(@FieldMap Map<String, String> params);

    @GET("coterie/getCoterieCounts")
    Observable<ResultData<CoterieCount>> getCoterieCounts(@Query("user_id") String user_id);

}
