package com.solvovio.teacher.network.api;

import com.solvovio.teacher.bean.Bean;
import com.solvovio.teacher.bean.GrantSeatBean;
import com.solvovio.teacher.bean.InviteGroups;
import com.solvovio.teacher.bean.InvitesBean;
import com.solvovio.teacher.bean.InvitesStyleBean;
import com.solvovio.teacher.bean.ProtocolBean;
import com.solvovio.teacher.bean.RelationBean;
import com.solvovio.teacher.bean.ScheduleArea;
import com.solvovio.teacher.bean.ShowTicketBean;
import com.solvovio.teacher.bean.TicketSeatBean;
import com.solvovio.teacher.network.ResultData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 邀请函模块接口
 */

public interface InvitationApiService {
    /*邀请函列表*/
    @GET("invite/getInvites")
    Observable<ResultData<InvitesBean>> getInvites(@Query("title") String title, @Query("page") int page);

    /*删除邀请函*/
    @FormUrlEncoded
    @POST("invite/delInvite")
    Observable<ResultData<InvitesBean>> delInvite(@Field("invite_id") int invite_id);

    /*邀请函关联老艺术家接口*/
    @FormUrlEncoded
    @POST("invite/addInviteUserRel")
    Observable<ResultData<Bean>> addInviteUserRel(@Field("invite_user_id") int invite_user_id, @Field("invite_id") int invite_id);

    /*分组列表接口*/
    @GET("invite/getInviteGroups")
    Observable<ResultData<InviteGroups>> getInviteGroups(@Query("name") String name, @Query("invite_id") int invite_id);

    /*获取场次区域*/
    @GET("invite/getScheduleAreas")
    Observable<ResultData<ScheduleArea>> getScheduleAreas(@Query("invite_id") int invite_id);

    /*增加分组*/
    @FormUrlEncoded
    @POST("invite/addGroup")
    Observable<ResultData<Object>> addGroup(@Field("name") String name);

    /*增加老艺术家*/
    @FormUrlEncoded
    @POST("invite/addInviteUser")
    Observable<ResultData<Object>> addInviteUser(@Field("name") String name, @Field("group_id") int group_id);

    /*调整老艺术家*/
    @FormUrlEncoded
    @POST("invite/updateInviteUser")
    Observable<ResultData<Object>> updateInviteUser(@Field("invite_user_id") int invite_user_id, @Field("group_id") int group_id, @Field("name") String name);

    @FormUrlEncoded
    @POST("invite/delInviteUser")
    Observable<ResultData<Object>> delInviteUser(@Field("invite_user_id") int invite_user_id, @Field("invite_id") int invite_id);

    /*关系列表*/
    @GET("invite/getRelations")
    Observable<ResultData<RelationBean>> getRelations(@Query("relation_type") int relation_type, @Query("page") int page);

    /*删除分组*/
    @FormUrlEncoded
    @POST("invite/delGroup")
    Observable<ResultData<Object>> delGroup(@Field("group_id") int group_id, @Field("invite_id") int invite_id);

    /*邀请函模版列表*/
    @GET("invite/getInviteStyles")
    Observable<ResultData<InvitesStyleBean>> getInviteStyles(@Query("name") String name);

    /*增加邀请函*/
    @FormUrlEncoded
    @POST("invite/addInvite")
    public Observable<ResultData<Bean>> addInvite(@Field("organization_name") String organization_name,
                                                  @Field("title") String title,
                                                  @Field("sub_title[]") String[] sub_title,
                                                  @Field("arrive_time_text") String arrive_time_text,
                                                  @Field("end_time_text") String end_time_text,
                                                  @Field("address") String address,
                                                  @Field("style_id") String style_id,
                                                  @Field("schedule_id")String schedule_id,
                                                  @Field("status")String status,
                                                  @Field("cooperators") String cooperators,
                                                  @Field("playbills[]") String[] playbills);

    /*发放座位-获取子订单票动态表头*/
    @FormUrlEncoded
    @POST("invite/getShowTicketLayoutForSchedule")
    Observable<ResultData<TicketSeatBean>> getShowTicketLayoutForSchedule(@Field("schedule_id") String schedule_id, @Field("limit_num") int limit_num);

    /*发放座位*/
    @FormUrlEncoded
    @POST("invite/grantSeat")
    Observable<ResultData<GrantSeatBean>> grantSeat(@Field("invite_id") int invite_id,
                                                    @Field("invite_user_ids[]") Integer[] invite_user_ids,
                                                    @Field("grant_way") int grant_way,
                                                    @Field("ticket_ids[]") String[] ticket_ids,
                                                    @Field("seat_num") int seat_num,
                                                    @Field("area_id") int area_id);
    /*重新发放座位*/
    @FormUrlEncoded
    @POST("invite/reGrantSeat")
    Observable<ResultData<GrantSeatBean>> reGrantSeat(@Field("invite_id") int invite_id,
                                                      @Field("invite_user_id") Integer invite_user_id,
                                                      @Field("grant_way") int grant_way,
                                                      @Field("ticket_ids[]") String[] ticket_ids,
                                                      @Field("seat_num") int seat_num,
                                                      @Field("area_id") int area_id);

    /*邀请函详情获取票档列表接口*/
    @FormUrlEncoded
    @POST("invite/detailShowTickets")
    Observable<ResultData<ShowTicketBean>> detailShowTickets(@Field("invite_user_rel_ids[]") Integer[] invite_user_rel_ids);

    /*批量调整分组*/
    @FormUrlEncoded
    @POST("invite/updateBatchInviteUserGroup")
    Observable<ResultData<Object>> updateBatchInviteUserGroup(@Field("invite_user_ids[]") Integer[] invite_user_ids, @Field("group_id") int group_id);

    /*修改分组*/
    @FormUrlEncoded
    @POST("invite/updateGroup")
    Observable<ResultData<Object>> updateGroup(@Field("group_id") int group_id, @Field("name") String name);


    /*发送邀请函*/
    @FormUrlEncoded
    @POST("invite/sendInvite")
    Observable<ResultData<Object>> sendInvite(@Field("invite_user_rel_id") int invite_user_rel_id);

    /*取消授权*/
    @FormUrlEncoded
    @POST("invite/cancelGrantSeat")
    Observable<ResultData<Bean>> cancelGrantSeat(@Field("invite_user_rel_id") int invite_user_rel_id);

    /**
     * 最新协议【邀请函】
     */
    @GET("invite/getInviteProtocol")
    Observable<ResultData<ProtocolBean>> getInviteProtocol();

    /**
     * 确认最新协议【邀请函】
     */
    @FormUrlEncoded
    @POST("protocol/agreeProtocol")
    Observable<ResultData<ProtocolBean>> agreeProtocol(@Field("protocol_id") int protocol_id);
}
