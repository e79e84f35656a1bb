/*
 * Holds one flat record of public fields that callers read and write directly. The class has no
 * methods, so nothing validates, converts or links its values, and every number, flag and date
 * travels as text. Fields declared up to place_cate_1st_icon start as empty strings, while those
 * from goods_uid onward start as null, so code must treat the two groups differently before
 * calling String methods on them. TYPE is the only primitive field. Being Serializable, an
 * instance moves as one object through Java serialization, carrying every field at once.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's structure. Adding,
 * removing or retyping a field therefore makes objects serialized before that change fail to read
 * back with InvalidClassException.
 */
public class Data_more implements Serializable {

    /**
     * An empty-string default means an unset field still compares and concatenates without a
     * NullPointerException; for example uid.equals(other) returns false instead of throwing.
     */
    public String uid = "";
    public String const_ex_uid = "";
    public String reg_date = "";
    public String reg_time = "";
    public String reg_mem_uid = "";

    /**
     * In a multi-variable declaration each name needs its own initializer, so dropping one = "" on
     * these lines would leave just that field null while its neighbours stay empty.
     */
    public String const_ex_type = "", prj_uid = "", const_ex_name = "", best_flag = "", const_ex_view_flag = "";
    /**
     * Sizes, prices and dates such as const_size_m2, const_price and const_sdate are text. A
     * caller needing arithmetic must parse them, and Integer.parseInt on the default empty string
     * throws NumberFormatException, so test isEmpty() first.
     */
    public String place_cate_1st = "", place_cate_2nd = "", const_size_py = "", const_size_m2 = "", const_sdate = "";
    public String const_edate = "", const_price = "", const_price_py = "", zonecode = "", postcode = "", addr1 = "";
    public String addr2 = "", jibun_addr = "", lat = "", lng = "", const_star_point = "", client_point = "";
    public String comca_point = "", sch_point = "", pro_point = "", const_review = "", client_star_point = "", client_review = "";
    public String view_cnt = "", mod_date = "", mod_time = "", mod_mem_uid = "";

    /**
     * Name fields such as place_cate_1st_name and const_ex_name_short live beside their raw
     * counterparts place_cate_1st and const_ex_name. Nothing here keeps a pair consistent, so
     * whoever sets one must also set the other.
     */
    public String customer_name = "", place_cate_1st_name = "", place_cate_2nd_name = "", const_ex_name_short ="", main_img = "";
    public String ci_img = "", customer_img = "", const_days = "", overlap_cnt = "", overlap_uid = "";

    public String customer_uid = "";
    public String mgr_mem_uid = "";

    public String customer_type = "", seller_type = "", const_certi_flag = "", seller_best_flag = "", cate_1st = "";
    public String cate_2nd = "", area_type_uid = "", const_level_uid = "", phone = "", fax = "", biz_type = "", biz_cate = "";
    public String biz_item = "", bank_code = "", bank_no = "", bank_owner = "", customer_use_flag = "", customer_view_flag = "";
    public String pr_memo = "", intro_memo ="", detail_memo = "", reserve_memo = "", const_spec = "", rules_flag = "", rules_rate = "", rules_memo = "";
    public String slogan = "", blog_url = "", mem_uid = "", mem_type = "", mem_mobile = "", mobile = "", email = "", biz_no = "", ceo_name = "";
    public String sido_code = "", gu_code = "", dong_code = "", mem_id = "", const_cate = "", const_ex_part = "", const_area = "";


    public String js_rate = "";

    public String std_sido_code = "", std_gu_code = "", std_dong_code = "", repair_use_flag = "", repair_use_term = "";

    /**
     * star_tot is not derived from star_design, star_price, star_qa, star_talk or star_sch in this
     * class, so a caller changing one score must update the total itself.
     */
    public String star_design = "", star_price = "", star_qa = "", star_talk = "", star_sch = "", star_tot = "";


    public String const_cate_name = "", const_area_list = "";

    public String count_const_ex_write = "", count_const_ex_prj = "";

    /**
     * Status fields such as tender_status and tender_chk_status accept any string. Each comes with
     * separate date, time and member uid fields that change only when the caller writes them too.
     */
    public String tender_uid = "", tender_code= "", tender_day_idx= "";
    public String tender_name= "";
    public String tot_const_size_py= "", tot_const_size_m2= "";
    public String wish_const_price= "", wish_const_price_py= "", wish_const_price_m2= "";
    public String wish_const_sdate= "", wish_const_edate= "";
    public String estate_contract_flag= "", living_flag= "", ev_flag= "";
    public String tender_memo= "";
    public String tender_status= "";
    public String tender_status_date= "", tender_status_time= "", tender_status_mem_uid= "";
    public String tender_open_date= "";
    public String tender_sdate= "";
    public String tender_edate= "";
    public String tender_chk_status= "";
    public String tender_chk_status_date= "";
    public String tender_chk_status_time= "";
    public String tender_chk_status_mem_uid= "";

    public String tender_mgr_uid= "";
    public String mgr_memo= "";
    public String contract_status= "";
    public String contract_tender_submit_uid= "";
    public String contract_status_date= "";
    public String contract_status_time= "";
    public String contract_status_mem_uid= "";

    /**
     * d_minus_date, d_minus and the *_short date fields are separate values. Nothing here derives
     * them from wish_const_sdate or wish_const_edate, so they can go stale if only the source
     * dates change.
     */
    public String d_minus_date= "";
    public String d_minus= "";
    public String wish_const_sdate_short= "";
    public String wish_const_edate_short= "";
    public String tender_submit_cnt= "";
    public String const_size_title= "";
    public String tot_supply_size_py= "", tot_supply_size_m2= "";

    public String live_contract_type= "";
    public String tender_fail_type= "";
    public String tender_doing_status= "";
    public String tender_doing_status_date= "";
    public String tender_doing_status_time= "";
    public String tender_doing_status_mem_uid= "";
    public String detail_esti_req_flag= "";
    public String detail_esti_tender_submit_uid= "";
    public String detail_esti_const_uid= "";
    public String detail_esti_const_size= "";
    public String detail_esti_unit_price= "";
    public String detail_esti_price= "";
    public String design_pay_status= "";
    public String design_pay_bank_uid= "";
    public String design_pay_price= "";
    public String design_pay_unit_price= "";
    public String design_pay_date= "";
    public String design_pay_name= "";
    public String design_js_status= "";
    public String design_js_bank_code= "";
    public String design_js_bank_number= "";
    public String design_js_bank_name= "";
    public String design_js_name= "";
    public String design_js_price= "";
    public String design_js_date= "";
    public String contract_uid = "";

    public String short_tender_name = "", short_addr1 = "";
    public String tot_const_size_py_title = "";
    public String tender_doing_status_name = "", tender_doing_status_red_icon = "", tender_doing_status_white_icon = "";

    public String esti_doing_cnt = "", esti_done_cnt = "";
    public String d_day_str = "";

    public String place_cate_1st_icon = "";

    /**
     * From here on no initializer is given, so these fields start as null. Calling equals, length
     * or isEmpty on them before assignment throws NullPointerException, and string concatenation
     * renders them as the text null.
     */
    public String goods_uid;
    public String brand_uid;
    public String maker_uid;
    public String make_nation_uid;

    public String cate_1st_uid;
    public String cate_2nd_uid;
    public String sc_code_uid;

    public String goods_code;
    public String sc_code_head;
    public String sc_code_idx;
    public String sc_code;
    public String goods_name;
    public String model_name;
    public String maker;
    public String goods_type;
    public String const_cate_uid;
    public String option_use_flag;
    public String option_group_cnt;
    public String goods_cnt;
    public String memo;
    public String as_memo;
    public String deli_type;

    public String spec_1;
    public String spec_2;
    public String spec_3;
    public String spec_4;

    public String color;
    public String unit_size_uid;
    public String unit_size_name;
    public String pack_type_uid;
    public String pack_type;
    public String pack_in_cnt;
    public String pack_in_cnt_unit_uid;
    public String pack_in_cnt_unit;

    /**
     * Price, margin and average fields are all text. Nothing here computes price from unit_price
     * and the margin settings, so those relations hold only if the code filling the object keeps
     * them.
     */
    public String pack_const_size;
    public String pack_const_size_unit_uid;
    public String pack_const_size_unit;
    public String pack_const_price;
    public String unit_price;
    public String const_margin_rate_set;
    public String const_margin_rate_round_set;
    public String const_add_margin_price;
    public String const_unit_price;
    public String margin_rate_set;
    public String margin_rate_round_set;
    public String add_margin_price;
    public String price;
    public String avg_client_const_size_sum_price;
    public String avg_client_const_cnt_sum_price;
    public String avg_client_const_sum_price;
    public String avg_client_price;
    public String avg_star_const_size_sum_price;
    public String avg_star_const_cnt_sum_price;
    public String avg_star_const_sum_price;
    public String avg_star_price;

    public String unit_avg_price;
    
    public String const_margin_rate;
    public String const_margin_price;
    public String client_price;
    public String star_const_price;
    public String const_price_gap;
    public String const_price_gap_rate;

    public String price_text;
    

    public String margin_rate;
    public String margin_price;

    public String client_const_sum_price;
    public String client_const_unit_sum_price;
    
    public String client_const_price;
    public String star_const_sum_price;
    public String star_const_unit_sum_price;
    public String star_part_price;
    public String client_part_price;


    public String mama_flag;
    public String const_able_flag;
    public String sold_out_flag;
    public String certi_flag;
    public String certi_mem_uid;
    public String certi_date;
    public String certi_time;
    public String const_price_10000;
    public String const_price_unit;
    public String const_price_unit_text;
    public String const_price_py_unit_text;
    public String const_price_py_10000;

    public String idx_num;

    public String item_text;
    public String price_gap;

    public String price_gap_rate;
    public String com_price;
    public String com_price_gap;
    public String com_price_gap_rate;

    public String link_type;
    public String link_uid;
    public String data_name;

    public String aj_flag;
    public String img_src;

    public String sel_start_date;

    public String title_text;

    /**
     * TYPE is a primitive int, so it starts at 0 and can never be null, unlike the String fields
     * around it.
     */
    public int TYPE = 0;
    
    public String spec_text;

    public String unit_price_text;
    public String unit_size_text;
    public String work_mgr_mem_name;
    public String work_mgr_mem_phone;

    public String goods_mgr_name;
    public String goods_mgr_mobile;
    public String goods_mgr_phone;

    public String my_inter_link_uid;
    public String mama_goods_uid;

    public String list_view_flag;
    public String out_date;
    public String return_area_uid;
    public String return_memo;

}
