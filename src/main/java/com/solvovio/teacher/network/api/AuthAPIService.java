/*
 * Declares the Retrofit endpoints for artist, organization, school and theatre authentication,
 * plus the lookup lists and protocol addresses the forms need. Submissions come in two shapes: one
 * method lists each form field, and the other takes a FieldMap, where Retrofit rejects a null key
 * or value with an IllegalArgumentException. A null String passed to an @Field or @Query parameter
 * is left out of the request. Array fields named with [] send one pair per element, and the
 * annotation keys, not the Java parameter names, are what the server receives.
 */
package com.solvovio.teacher.network.api;

import com.solvovio.teacher.bean.ArtistInfoBean;
import com.solvovio.teacher.bean.AuthResultBean;
import com.solvovio.teacher.bean.AuthStatusBean;
import com.solvovio.teacher.bean.AuthTypesBean;
import com.solvovio.teacher.bean.CategoriesBean;
import com.solvovio.teacher.bean.IconStatus;
import com.solvovio.teacher.bean.OrgBean;
import com.solvovio.teacher.bean.ProtocolBean;
import com.solvovio.teacher.bean.ProtocolUrlBean;
import com.solvovio.teacher.bean.SchoolBean;
import com.solvovio.teacher.network.ResultData;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 认证相关 api
 */

public interface AuthAPIService {

    //艺人认证相关资料
    @FormUrlEncoded
    @POST("college/artistAuth")
    Observable<ResultData<AuthResultBean>> artistAuth(@Field("artist_name") String artistName
            , @Field("id_card_num") String id_card_num
            , @Field("id_card_positive") String id_card_positive
            , @Field("id_card_reverse") String id_card_reverse
            , @Field("id_card_photo") String id_card_photo
            , @Field("category_ids[]") String[] category_ids);

    //艺人认证相关资料
    @FormUrlEncoded
    @POST("college/artistAuth")
    Observable<ResultData<AuthResultBean>> artistAuth(@FieldMap Map<String, String> artistName);

    /**
     * Takes no arguments, so what it returns depends only on the endpoint and the headers the
     * creating client adds.
     */
    @GET("college/artistAuthInfo")
    Observable<ResultData<ArtistInfoBean>> artistAuthInfo();

    /**
     * type is a free-form String; passing null drops the query parameter, so the request goes out
     * with no type.
     */
    @GET("college/authStatus")
    Observable<ResultData<AuthStatusBean>> authStatus(@Query("type") String type);

    /**
     * Returns the AuthTypesBean list without any filter parameter.
     */
    @GET("artist/getAuthTypes")
    Observable<ResultData<AuthTypesBean>> getAuthTypes();

    //获取可选分类列表
    @GET("artist/getCategories")
    Observable<ResultData<CategoriesBean>> getCategories();

    //全部认证申请图标
    @GET("artist/getIconStatus")
    Observable<ResultData<IconStatus>> getIconStatus();

    //获取认证协议地址
    @GET("protocol/getProtocolUrl")
    Observable<ResultData<ProtocolUrlBean>> getProtocolUrl(@Query("protocol_ids") String ids);

    //获取公共协议
    @GET("protocol/getProtocols")
    Observable<ResultData<ProtocolBean>> getProtocols(@Query("position") String position);

    //获取院校列表
    @GET("school/getSchools")
    Observable<ResultData<SchoolBean>> getSchools(@Query("name") String start, @Query("page") int name);

    //获取二三级分类
    @GET("artist/getSecAndThrCategories")
    Observable<ResultData<CategoriesBean>> getSecAndThrCategories();

    //提交机构认证
    @FormUrlEncoded
    @POST("college/orgAuth")
    Observable<ResultData<AuthResultBean>> orgAuth(@Field("name") String name
            , @Field("contact_name") String start
            , @Field("id_card_num") String id_card_num
            , @Field("id_card_positive") String id_card_positive
            , @Field("id_card_reverse") String id_card_reverse
            , @Field("tax_no") String tax_no
            , @Field("license_img") String license_img
            , @Field("id_card_photo") String id_card_photo
            , @Field("is_coincident") int is_coincident);

    //提交机构认证
    @FormUrlEncoded
    @POST("college/orgAuth")
    Observable<ResultData<AuthResultBean>> orgAuth(@FieldMap Map<String, String> startTime);

    /**
     * Returns OrgBean, the same type theatreAuthInfo uses.
     */
    @GET("college/orgAuthInfo")
    Observable<ResultData<OrgBean>> orgAuthInfo();

    //院校认证资料
    @FormUrlEncoded
    @POST("college/schoolAuth")
    Observable<ResultData<AuthResultBean>> schoolAuth(@Field("name") String name
            , @Field("director_name") String payment
            , @Field("mobile") String mobile
            , @Field("qualification_imgs[]") String[] qualification_imgs
            , @Field("address") String address);

    //院校认证资料
    @FormUrlEncoded
    @POST("college/schoolAuth")
    Observable<ResultData<AuthResultBean>> schoolAuth(@FieldMap Map<String, String> map);

    //院校认证资料
    @GET("college/schoolAuthInfo")
    Observable<ResultData<SchoolBean>> schoolAuthInfo();


    /**
     * Theatre submission has only a FieldMap form, so the caller must supply every key itself, and
     * no value in the map may be null.
     */
    @FormUrlEncoded
    @POST("theatre/theatreAuth")
    Observable<ResultData<AuthResultBean>> theatreAuth(@FieldMap Map<String, String> concat_by_user);

    /**
     * Returns OrgBean like orgAuthInfo, but under the theatre path instead of the college one.
     */
    @GET("theatre/theatreAuthInfo")
    Observable<ResultData<OrgBean>> theatreAuthInfo();
}
