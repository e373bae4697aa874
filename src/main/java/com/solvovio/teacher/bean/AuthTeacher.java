package com.solvovio.teacher.bean;

import java.io.Serializable;

/**
 * Serializable so it can travel through Intent extras between verification screens.
 */
public class AuthTeacher implements Serializable {
    public String name;//老师姓名
    public String artist_name;//艺名
    public String team_name;//团队名称 如果是老师
    public String is_team;//是否团队 1-团队2-老师
    public String tax_no;//纳税人识别号
    public String id_card_num;//身份证号码，能唯一识别
    public String id_card_positive;//身份证正面
    public String id_card_reverse;//身份证反面
    public String id_card_photo;//手持身份证
    public String type_ids;//类型多选英文逗号分割
    public String province_code;
    public String city_code;
    public String area_code;
    public String protocol_id;
    public String is_coincident;//是否重复认证，过了：1 ， 不过：2
}
