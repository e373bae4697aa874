package com.solvovio.teacher.network.api;

import com.solvovio.teacher.bean.AboutBean;
import com.solvovio.teacher.bean.AreaTreeBean;
import com.solvovio.teacher.bean.ArtistInfoBean;
import com.solvovio.teacher.bean.BankCardBean;
import com.solvovio.teacher.bean.BankInfoBean;
import com.solvovio.teacher.bean.Bean;
import com.solvovio.teacher.bean.CustomerServiceBean;
import com.solvovio.teacher.bean.CustomerServiceDetailBean;
import com.solvovio.teacher.bean.EditInfoBean;
import com.solvovio.teacher.bean.GuideBean;
import com.solvovio.teacher.bean.LoginBean;
import com.solvovio.teacher.bean.MineHomeBean;
import com.solvovio.teacher.bean.MyBillsBean;
import com.solvovio.teacher.bean.MyFrofitBean;
import com.solvovio.teacher.bean.OrderClassBean;
import com.solvovio.teacher.bean.OrgHomeBean;
import com.solvovio.teacher.bean.RechargeWayBean;
import com.solvovio.teacher.bean.TeachingAddressesBean;
import com.solvovio.teacher.bean.TradesBean;
import com.solvovio.teacher.bean.TradesDetailBean;
import com.solvovio.teacher.network.ResultData;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 用户模块接口
 */

public interface UserAPIService {

    /**
     * 使用手机验证码登录
     *
     * @param mobile      手机号
     * @param mobile_code 手机验证码
     */
    @FormUrlEncoded
    @POST("user/loginByMobileCode")
    public Observable<ResultData<LoginBean>> loginByMobileCode(@Field("mobile") String mobile,
                                                               @Field("mobile_code") String mobile_code);

    /**
     * 使用手机号和密码登录
     *
     * @param mobile   手机号
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("user/loginByPassword")
    public Observable<ResultData<LoginBean>> loginByPassword(@Field("mobile") String mobile,
                                                             @Field("password") String password);

    /*发送日志*/
    @GET("catcherror")
    public Call<String> sendBug(@Query("url") String url, @Query("error") String mErrorInfo);

    /**
     * 退出登录
     */
    @GET("user/logout")
    public Observable<ResultData<Object>> logout();

    /**
     * 忘记密码
     *
     * @param mobile      手机号
     * @param mobile_code 手机验证码
     * @param password    密码
     */
    @FormUrlEncoded
    @POST("user/forgetPassword")
    public Observable<ResultData<Object>> forgetPassword(@Field("mobile") String mobile,
                                                         @Field("password") String password,
                                                         @Field("mobile_code") String mobile_code);

    /**
     * 手机号注册
     *
     * @param mobile      手机号
     * @param mobile_code 手机验证码
     * @param password    密码
     */
    @FormUrlEncoded
    @POST("user/registByMobile")
    public Observable<ResultData<Object>> registByMobile(@Field("mobile") String mobile,
                                                         @Field("password") String password,
                                                         @Field("mobile_code") String mobile_code);

    /**
     * 判断手机验证码是否有效
     *
     * @param mobile      手机号
     * @param mobile_code 手机验证码
     * @param code_type   手机验证码类型
     */
    @FormUrlEncoded
    @POST("app/checkMobileCode")
    public Observable<ResultData<Bean>> checkMobileCode(@Field("mobile") String mobile,
                                                        @Field("mobile_code") String mobile_code,
                                                        @Field("code_type") String code_type);

    /**
     * 第三方登录
     *
     * @param third_unique 第三方用户唯一标识
     * @param login_type   int 登录类型
     * @param username     string 用户昵称
     * @param avatar       string 用户头像
     * @param access_token 授权凭证
     */
    @FormUrlEncoded
    @POST("user/openLogin")
    public Observable<ResultData<LoginBean>> openLogin(@Field("third_unique") String third_unique,
                                                       @Field("login_type") int login_type,
                                                       @Field("username") String username,
                                                       @Field("avatar") String avatar,
                                                       @Field("access_token") String access_token,
                                                       @Field("reg_id") String reg_id);

    /**
     * 刷新token
     */
    @GET("user/refreshToken")
    public Call<ResultData> refreshToken();

    /**
     * 重设密码
     *
     * @param mobile      手机号
     * @param mobile_code 手机验证码
     * @param code_type   手机验证码类型
     * @param password    密码
     */
    @FormUrlEncoded
    @POST("user/resetPassword")
    public Observable<ResultData<LoginBean>> resetPassword(@Field("mobile") String mobile,
                                                           @Field("mobile_code") String mobile_code,
                                                           @Field("code_type") String code_type,
                                                           @Field("password") String password);

    /**
     * 获取启动页图片
     */
    @GET("guidePage")
    Observable<ResultData<GuideBean>> guidePage();

    /**
     * 获取聊天用户信息
     *
     * @param user_id 用户id
     */
    @GET("user/info/getForChat")
    public Observable<ResultData<Bean>> getForChat(@Query("user_id") String user_id);

    /*
    * 获取关于*/
    @GET("app/aboutArtist")
    Observable<ResultData<AboutBean>> aboutOur();

    /*官方机构主页*/
    @GET("org/homepage")
    Observable<ResultData<OrgHomeBean>> homepage(@Query("id_no") String id_no);

    /*我的个人中心*/
    @GET("college/getMyCenter")
    Observable<ResultData<MineHomeBean>> getMyCenter();

    /*修改机构信息页*/
    @GET("org/editOrgInfo")
    Observable<ResultData<EditInfoBean>> editOrgInfo();

    /*修改剧场信息页*/
    @GET("theatre/editTheatreInfo")
    Observable<ResultData<EditInfoBean>> editTheatreInfo();

    /*修改学校信息页*/
    @GET("school/editSchoolInfo")
    Observable<ResultData<EditInfoBean>> editSchoolInfo();

    /*修改机构信息*/
    @FormUrlEncoded
    @POST("org/updateOrg")
    Observable<ResultData<Object>> updateOrg(@FieldMap Map<String, String> mParams);

    /*修改剧场信息*/
    @FormUrlEncoded
    @POST("theatre/updateTheatre")
    Observable<ResultData<Object>> updateTheatre(@FieldMap Map<String, String> mParams);

    /*修改学校信息*/
    @FormUrlEncoded
    @POST("school/updateSchool")
    Observable<ResultData<Object>> updateSchool(@FieldMap Map<String, String> mParams);

    /*获取艺术家信息*/
    @GET("college/artistInfo")
    Observable<ResultData<ArtistInfoBean>> artistInfo();

    /*修改艺术家信息*/
    @FormUrlEncoded
    @POST("college/updateArtist")
    Observable<ResultData<Object>> updateArtist(@FieldMap Map<String, String> mParams);

    /*获取提现信息*/
    @GET("user/getMyWallet")
    Observable<ResultData<RechargeWayBean>> getRechargeMay();

    /*我的现金账单*/
    @GET("college/getMyBills")
    Observable<ResultData<MyBillsBean>> getMyBills(@Query("search_time_text") String search_time_text);

    /*交易明细列表*/
    @GET("bill/getTrades")
    Observable<ResultData<TradesBean>> getTrades(@Query("page_cursor") String page_cursor, @Query("list_status") String list_status);

    /*交易明细详情*/
    @GET("bill/detailTrade")
    Observable<ResultData<TradesDetailBean>> detailTrade(@Query("bill_num") String bill_num);

    /*订单对应课次列表接口
     * @param order_num 订单编号
     * */
    @GET("user/comment/getLessonsByOrder")
    Observable<ResultData<OrderClassBean>> getLessonsByOrder(@Query("order_num") String order_num);

    /*我的收益*/
    @GET("college/getMyProfit")
    Observable<ResultData<MyFrofitBean>> getMyProfit();

    /*删除银行卡*/
    @FormUrlEncoded
    @POST("college/delCardBag")
    Observable<ResultData<BankCardBean>> delCardBag(@Field("card_bag_id") String card_bag_id);

    /*获取已绑定银行卡列表*/
    @GET("college/getCardBags")
    Observable<ResultData<BankCardBean>> getCardBags();

    /*根据卡号获取银行信息*/
    @GET("college/getBankInfo")
    Observable<ResultData<BankInfoBean>> getBankInfo(@Query("card_no") String card_no);

    /*添加银行卡*/
    @FormUrlEncoded
    @POST("college/addCardBag")
    Observable<ResultData<Object>> addCardBag(@FieldMap Map<String, String> mParams);

    /*是否接受推送
     * @param is_push 是否推送*/
    @FormUrlEncoded
    @POST("college/artistIsPush")
    Observable<ResultData<Object>> artistIsPush(@Field("is_push") String is_push);

    /*获取自己的客服中心*/
    @GET("college/getServiceCenters")
    Observable<ResultData<CustomerServiceBean>> getServiceCenters(@Query("title") String title);

    /*详细客服中心*/
    @GET("college/detailServiceCenter")
    Observable<ResultData<CustomerServiceDetailBean>> detailServiceCenter(@Query("center_id") String center_id);

    /*获取地区树*/
    @GET("college/getAreaTree")
    Observable<ResultData<AreaTreeBean>> getAreaTree();

    /*新增教学地点*/
    @FormUrlEncoded
    @POST("college/addTeachingAddress")
    Observable<ResultData<Object>> addTeachingAddress(@Field("province_code") String province_code,
                                                        @Field("city_code") String city_code,
                                                        @Field("area_code") String area_code,
                                                        @Field("address") String address,
                                                        @Field("is_use") int is_use);

    /*教学地点列表*/
    @GET("college/getTeachingAddresses")
    Observable<ResultData<TeachingAddressesBean>> getTeachingAddresses();


    /*详细教学地点*/
    @GET("college/detailTeachingAddress")
    Observable<ResultData<TeachingAddressesBean>> detailTeachingAddress(@Query("address_id") String address_id);

    /*修改教学地点*/
    @FormUrlEncoded
    @POST("college/updateTeachingAddress")
    Observable<ResultData<Object>> updateTeachingAddress(@Field("address_id") String address_id,
                                                           @Field("province_code") String province_code,
                                                           @Field("city_code") String city_code,
                                                           @Field("area_code") String area_code,
                                                           @Field("address") String address,
                                                           @Field("is_use") int is_use);

    /*删除教学地点*/
    @FormUrlEncoded
    @POST("college/delTeachingAddress")
    Observable<ResultData<Object>> delTeachingAddress(@Field("address_id") String address_id);

    /*
     * 举报接口
     * */
    @FormUrlEncoded
    @POST("user/report/addReport")
    Observable<ResultData<List<Bean>>> addReport(@Field("reported_user_id") String reported_user_id, @Field("report_category") String report_category, @Field("report_ids[]") Object[] report_ids, @Field("relation_id") String relation_id
            , @Field("report_content") String report_content);

    /*
     * 举报列表
     * */
    @GET("user/report/getReasonList")
    Observable<ResultData<List<Bean>>> getReasonList();
}
