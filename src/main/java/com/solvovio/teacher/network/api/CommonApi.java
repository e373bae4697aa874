/*
 * Declares Retrofit endpoints for posting comments, upload tokens, banners, startup data,
 * protocols, SMS verification, QR scanning, authorisation status and identity switching, each
 * returning an RxJava 1 Observable wrapped in ResultData. Five methods post to comment/addComment
 * and differ only in which form fields they send. The overload used therefore decides whether the
 * server sees a bare reply, a plain comment, a rated comment with tags, or a comment with files.
 * Relative paths resolve against the base URL of the Retrofit instance that builds the interface.
 */
package com.solvovio.teacher.network.api;

import com.solvovio.teacher.bean.BannerBean;
import com.solvovio.teacher.bean.Bean;
import com.solvovio.teacher.bean.ClassRoomBean;
import com.solvovio.teacher.bean.CodeStatus;
import com.solvovio.teacher.bean.CommentEntity;
import com.solvovio.teacher.bean.LoginBean;
import com.solvovio.teacher.bean.ProtocolsBean;
import com.solvovio.teacher.bean.QiniuTokenBean;
import com.solvovio.teacher.bean.QrCodeInfoBean;
import com.solvovio.teacher.bean.StartBean;
import com.solvovio.teacher.bean.StatusBean;
import com.solvovio.teacher.bean.WelfareApplyBean;
import com.solvovio.teacher.network.ResultData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CommonApi {

    /**
     * Sends the relation, sub-relation and type fields together with the text. String fields
     * passed as null are left out of the form, while the two int types are always sent.
     */
    @FormUrlEncoded
    @POST("comment/addComment")
    Observable<ResultData<CommentEntity>> addComment(@Field("relation_id") String relation_id,
                                              @Field("sub_relation_id") String sub_relation_id,
                                              @Field("comment_type") int comment_type,
                                              @Field("sub_comment_type") int sub_comment_type,
                                              @Field("be_commented_id") String be_commented_id,
                                              @Field("content") String content,
                                              @Field("user_identity") String identity);

    /**
     * Posts only the target id and the content, so no relation, type or identity reaches the
     * server for a reply.
     */
    @FormUrlEncoded
    @POST("comment/addComment")
    Observable<ResultData<CommentEntity>> addReply(@Field("be_commented_id") String be_commented_id,
                                            @Field("content") String content);

    /**
     * Each element of tag_ids becomes its own tag_ids[] field, with null elements skipped. For
     * example, {3, 7} posts two tag_ids[] fields with values 3 and 7. star is an int and is always
     * sent.
     */
    @FormUrlEncoded
    @POST("comment/addComment")
    Observable<ResultData<CommentEntity>> addComment(@Field("relation_id") String relation_id,
                                              @Field("sub_relation_id") String sub_relation_id,
                                              @Field("comment_type") int comment_type,
                                              @Field("sub_comment_type") int sub_comment_type,
                                              @Field("be_commented_id") String be_commented_id,
                                              @Field("content") String content,
                                              @Field("tag_ids[]") Integer[] tag_ids,
                                              @Field("star") int star,
                                              @Field("user_identity") String user_identity);

    /**
     * Posts the same target and content as addReply, plus user_identity.
     */
    @FormUrlEncoded
    @POST("comment/addComment")
    Observable<ResultData<CommentEntity>> addComment(@Field("be_commented_id") String be_commented_id,
                                              @Field("content") String content,
                                              @Field("user_identity") String user_identity);

    /**
     * Unlike the tagged addComment, this sends tag_ids as one string field, while each files entry
     * becomes a separate files[] field. No user_identity is sent.
     */
    @FormUrlEncoded
    @POST("comment/addComment")
    Observable<ResultData<CommentEntity>> addFileComment(@Field("relation_id") String relation_id,
                                                  @Field("sub_relation_id") String sub_relation_id,
                                                  @Field("comment_type") int comment_type,
                                                  @Field("sub_comment_type") int sub_comment_type,
                                                  @Field("be_commented_id") String be_commented_id,
                                                  @Field("content") String content,
                                                  @Field("tag_ids") String tag_ids,
                                                  @Field("star") int star,
                                                  @Field("files[]") String[] files);

    @GET("file/getUploadToken")
    Observable<ResultData<QiniuTokenBean>> getUploadToken();

    @GET("banner/getBanners")
    Observable<ResultData<BannerBean>> getBanners(@Query("show_in") final int type);

    @FormUrlEncoded
    @POST("app/startUp")
    Observable<ResultData<StartBean>> startUp(@Field("device_uuid") String deviceId);

    @GET("protocol/getProtocols")
    Observable<ResultData<ProtocolsBean>> getProtocols(@Query("position") String position);

    @FormUrlEncoded
    @POST("mobile/sendMsg")
    Observable<ResultData<CodeStatus>> sendMsg(@Field("mobile") String mobile, @Field("code_type") int code_type);

    @FormUrlEncoded
    @POST("app/scanQrCode")
    Observable<ResultData<QrCodeInfoBean>> scanQrCode(@Field("scan_where") String scan_where, @Field("content") String content);

    /**
     * Sends the same mobile and code_type as sendMsg, together with the code the user entered.
     */
    @FormUrlEncoded
    @POST("mobile/checkMobileCode")
    Observable<ResultData<CodeStatus>> checkMobileCode(@Field("mobile") String mobile, @Field("code_type") int code_type, @Field("mobile_code") String mobile_code);

    @GET("artist/detailHome")
    Observable<ResultData<ClassRoomBean>> detailHome();

    @GET("college/authStatus")
    Observable<ResultData<Bean>> authStatus();

    /**
     * This path is distinct from authStatus above, and the payload is read as StatusBean instead
     * of Bean.
     */
    @GET("college/IsauthStatus")
    Observable<ResultData<StatusBean>> isAuthStatus();

    @FormUrlEncoded
    @POST("artist/switchIdentity")
    Observable<ResultData<LoginBean>> switchIdentity(@Field("identity_id") String identity_id);

    @GET("college/applyJoinWelfare")
    Observable<ResultData<WelfareApplyBean>> applyJoinWelfare();

}
