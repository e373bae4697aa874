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

import rx.c_2;

/**
 * Retrofit interface for circles: search history, membership, posts, complaints, referendums and
 * follows. Several paths are shared by overloads that send different field sets.
 */
public interface FxCircleAPIService {

    @GET("coterie/searchHistory")
    c_2<ResultData<CircleSearchRecord>> searchHistory();

    /**
     * This call has no form encoding and no parameters, so the POST goes out with an empty body.
     */
    @POST("coterie/delAllSearchHistory")
    c_2<ResultData<Object>> delAllSearchHistory();

    @FormUrlEncoded
    @POST("coterie/delOneSearchHistory")
    c_2<ResultData<Object>> delOneSearchHistory(@Field("coterie_search_id") String coterie_search_id);

    @GET("coterie/getHotSearchs")
    c_2<ResultData<CircleSearchHot>> getHotSearchs();

    @GET("coterie/search")
    c_2<ResultData<CircleSearchResultBean>> search(@Query("title") String title, @Query("type") String type);

    @GET("coterie/getCoterieCategories")
    c_2<ResultData<CategoriesBean>> getCoterieCategories();

    @GET("coterie/getMyCoteries")
    c_2<ResultData<CoterieBean>> getMyCoteries();

    @GET("coterie/getHotCoteries")
    c_2<ResultData<CoterieBean>> getHotCoteries();

    @GET("coterie/getCoteries")
    c_2<ResultData<CoterieBean>> getCoteries(@Query("user_id") String user_id, @Query("category_id") String category_id, @Query("title") String title);

    @GET("coterie/getCoterieDetail")
    c_2<ResultData<CoterieDetail>> getCoterieDetail(@Query("coterie_id") String coterie_id);

    @FormUrlEncoded
    @POST("coterie/addCoterie")
    c_2<ResultData<CommentBean>> addCoterie(@Field("user_id") String user_id,
                                            @Field("category_id") String category_id,
                                            @Field("avatar") String avatar,
                                            @Field("title") String title,
                                            @Field("slogan") String slogan);

    /**
     * The circle id is an int here, so it is always sent, with 0 when the caller has none. The
     * user-id overload of getDynamics further down sends only user_id instead.
     */
    @GET("dynamic/getDynamics")
    c_2<ResultData<DynamicBean>> getDynamics(@Query("list_category") String list_category,
                                             @Query("coterie_id") int coterie_id,
                                             @Query("title") String title,
                                             @Query("page") int page);

    @FormUrlEncoded
    @POST("coterie/followCoterie")
    c_2<ResultData<CommentBean>> followCoterie(@Field("coterie_id") String coterie_id);

    @GET("dynamic/detailDynamic")
    c_2<ResultData<DynamicBean>> detailDynamic(@Query("dynamic_id") String dynamic_id);

    @FormUrlEncoded
    @POST("dynamic/clickLike")
    c_2<ResultData<ClickLikeBean>> clickLike(@Field("dynamic_id") String dynamic_id);

    /**
     * This uses the same path as the single-argument overload; including comment_id aims the like
     * at a comment inside the post rather than at the post itself.
     */
    @FormUrlEncoded
    @POST("dynamic/clickLike")
    c_2<ResultData<ClickLikeBean>> clickLike(@Field("dynamic_id") String dynamic_id, @Field("comment_id") String comment_id);

    @GET("dynamic/getComplaints")
    c_2<ResultData<ComplainBean>> getComplaints(@Query("coterie_id") String coterie_id, @Query("page") int page);

    @GET("coterie/getCoterieAllUsers")
    c_2<ResultData<CoterieAllUserBean>> getCoterieAllUsers(@Query("coterie_id") String coterie_id);

    @FormUrlEncoded
    @POST("coterie/updateCoterieUser")
    c_2<ResultData<CommentBean>> updateCoterieUser(@Field("coterie_id") String coterie_id, @Field("user_id") String user_id, @Field("role_type") int role_type, @Field("status") int status);

    @FormUrlEncoded
    @POST("coterie/updateCoterieUsers")
    c_2<ResultData<CommentBean>> updateCoterieUsers(@Field("user_id") String user_id, @Field("coterie_id") String coterie_id);

    @FormUrlEncoded
    @POST("coterie/updateCoterie")
    c_2<ResultData<CommentBean>> updateCoterie(@Field("coterie_id") String coterie_id,
                                               @Field("avatar") String avatar,
                                               @Field("title") String title,
                                               @Field("slogan") String slogan,
                                               @Field("category_id") String category_id);

    /**
     * This overload is not form-encoded, so both values go in the URL query string rather than the
     * body. This keeps the notice text apart from the form overload above, which updates avatar,
     * title, slogan and category.
     */
    @POST("coterie/updateCoterie")
    c_2<ResultData<Object>> updateCoterie(@Query("coterie_id") String coterie_id, @Query("notice") String notice);

    @FormUrlEncoded
    @POST("coterie/isBanCoterie")
    c_2<ResultData<CommentBean>> isBanCoterie(@Field("coterie_id") String coterie_id, @Field("is_ban") int is_ban);

    /**
     * A query parameter holding an array repeats its key once per element. For example, {1, 2}
     * gives role_type[]=1&role_type[]=2, and a null array sends no role filter at all.
     */
    @GET("coterie/getCoterieUsers")
    c_2<ResultData<CoterieCaresBean>> getCoterieUsers(@Query("coterie_id") String coterie_id, @Query("role_type[]") Integer[] role_type, @Query("page") int page);

    @FormUrlEncoded
    @POST("coterie/delCoterieAdmin")
    c_2<ResultData<CommentBean>> delCoterieAdmin(@Field("coterie_id") String coterie_id, @Field("coterie_user_id") String coterie_user_id);

    @FormUrlEncoded
    @POST("coterie/addCoterieWarning")
    c_2<ResultData<CommentBean>> addCoterieWarning(@Field("be_user_id") String be_user_id, @Field("content") String content);

    @FormUrlEncoded
    @POST("coterie/addCoterieAdmin")
    c_2<ResultData<CommentBean>> addCoterieAdmin(@Field("coterie_id") String coterie_id, @Field("be_user_id") String be_user_id);

    @FormUrlEncoded
    @POST("coterie/banCoterieUser")
    c_2<ResultData<CommentBean>> banCoterieUser(@Field("ban_user_id") String ban_user_id, @Field("coterie_id") String coterie_id, @Field("ban_time") String ban_time);

    @FormUrlEncoded
    @POST("coterie/cancelBanCoterieUser")
    c_2<ResultData<CommentBean>> cancelBanCoterieUser(@Field("be_user_id") String be_user_id, @Field("coterie_id") String coterie_id);

    /**
     * Each feedback id is sent as its own "feedback_ids[]" field. Either dynamic_id or comment_id
     * may be null, and a null one is simply left out of the form.
     */
    @FormUrlEncoded
    @POST("dynamic/addComplaint")
    c_2<ResultData<CommentBean>> addComplaint(@Field("dynamic_id") String dynamic_id,
                                              @Field("comment_id") String comment_id,
                                              @Field("be_user_id") String be_user_id,
                                              @Field("feedback_ids[]") String[] feedback_ids);

    @GET("dynamic/getFeedbacks")
    c_2<ResultData<FeedBackBean>> getFeedbacks(@Query("type") int type, @Query("complaint_id") String complaint_id);

    @GET("coterie/personalInfo")
    c_2<ResultData<PersonInfoBean>> personalInfo(@Query("user_id") int user_id);

    @GET("coterie/getCoterieCares")
    c_2<ResultData<CoterieCaresBean>> getCoterieCares(@Query("user_id") String user_id);

    @GET("dynamic/detailComplaint")
    c_2<ResultData<DynamicBean>> detailComplaint(@Query("complaint_id") String complaint_id);

    @GET("dynamic/getDynamics")
    c_2<ResultData<DynamicBean>> getDynamics(@Query("user_id") String user_id);

    @GET("coterie/getCommentsOnMe")
    c_2<ResultData<CircleReplyList>> getCommentsOnMe();

    @GET("coterie/getNoticeByCoterieId")
    c_2<ResultData<NoticeBean>> getNoticeByCoterieId(@Query("coterie_id") String coterie_id);

    @GET("coterie/getReferendumTags")
    c_2<ResultData<ReferendumTagBean>> getReferendumTags(@Query("type") int type);

    /**
     * This short overload shares its path with the next one; it sends only the circle, the content
     * and the type, with no user, tags or images.
     */
    @FormUrlEncoded
    @POST("coterie/addReferendumRecord")
    c_2<ResultData<Object>> addReferendumRecord(@Field("coterie_id") String coterie_id, @Field("content") String content, @Field("type") int type);

    /**
     * Both arrays expand into repeated bracketed fields, one per element, and a null array adds no
     * fields at all.
     */
    @FormUrlEncoded
    @POST("coterie/addReferendumRecord")
    c_2<ResultData<Object>> addReferendumRecord(@Field("coterie_id") String coterie_id,
                                                @Field("user_id") String user_id,
                                                @Field("tag_ids[]") Integer[] tag_ids,
                                                @Field("content") String content,
                                                @Field("imgs[]") String[] imgs,
                                                @Field("type") int type);

    @GET("coterie/getAddReferendumTip")
    c_2<ResultData<TipInfoBean>> getAddReferendumTip();

    @FormUrlEncoded
    @POST("coterie/makeReadTime")
    c_2<ResultData<Object>> makeReadTime(@Field("comment_id") String comment_id, @Field("type") String type);

    @FormUrlEncoded
    @POST("coterie/addVote")
    c_2<ResultData<Object>> addVote(@Field("record_id") String record_id, @Field("type") int type);

    @FormUrlEncoded
    @POST("coterie/giveUpAdminIdentity")
    c_2<ResultData<Object>> giveUpAdminIdentity(@Field("coterie_id") String coterie_id);

    /**
     * The feedback ids are sent as repeated "feedback_ids[]" fields, just as addComplaint sends
     * them.
     */
    @FormUrlEncoded
    @POST("dynamic/handleComplaint")
    c_2<ResultData<Object>> handleComplaint(@Field("complaint_id") String complaint_id,
                                            @Field("status") int status,
                                            @Field("feedback_ids[]") String[] feedback_ids,
                                            @Field("handle_explain") String handle_explain);

    /**
     * Here the user id is an int, whereas most other user ids in this interface are strings.
     */
    @FormUrlEncoded
    @POST("dynamic/addCoterieCare")
    c_2<ResultData<CommentBean>> addCoterieCare(@Field("care_user_id") int care_user_id);

    @FormUrlEncoded
    @POST("dynamic/delCoterieCare")
    c_2<ResultData<CommentBean>> delCoterieCare(@Field("care_user_id") int care_user_id);

    /**
     * Each circle id becomes its own "coterie_ids[]" field, so several memberships go in one
     * request.
     */
    @FormUrlEncoded
    @POST("coterie/delCoterieUsers")
    c_2<ResultData<CommentBean>> delCoterieUsers(@Field("coterie_ids[]") Integer[] coterie_ids);

    /**
     * The caller builds the whole form, so the field names and which of them are required are not
     * checked here.
     */
    @FormUrlEncoded
    @POST("dynamic/addDynamic")
    c_2<ResultData<Object>> addDynamic(@FieldMap Map<String, String> params);

    @GET("coterie/getCoterieCounts")
    c_2<ResultData<CoterieCount>> getCoterieCounts(@Query("user_id") String user_id);

}
