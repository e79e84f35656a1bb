/*
 * Serializable record for one tender project as a whole. It holds project and contract ids, tender
 * status with its display colors and icons, addresses and region codes, wished and actual
 * construction dates, sizes in py and m2, prices, design payment and deposit details, manager
 * data, button flags and ten lists. Defaults are mixed: some Strings start empty and the rest
 * start null, so each field must be checked on its own terms. The ten lists all start empty and
 * group wished images, tender areas and construction choices, interest items, goods and spot
 * images.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_bdng_info implements Serializable {

    /**
     * The first four ids and place start empty; status_name through tender_uid start null.
     */
    public String prj_uid="";
    public String contract_uid="";
    public String contract_date="";
    public String contract_place="";
    public String status_name;
    public String status_dt;
    public String status_color;
    public String tender_submit_uid;
    public String tender_name;
    public String tender_status_color;
    public String tender_status_name;
    public String tender_uid;

    /**
     * In the tender_doing_status group, the icon and class start empty but the name starts null.
     * The red and white icon variants below also start null.
     */
    public String tender_doing_status_icon="";
    public String tender_doing_status_class="";
    public String tender_doing_status_name;

    public String tender_doing_status_red_icon;
    public String tender_doing_status_white_icon;

    public String tender_fail_type="";

    public String main_img;

    public String tender_edate;

    /**
     * prj_status_date starts null while prj_status further down starts empty, so the two need
     * different checks.
     */
    public String  prj_status_date;
    public String  dong_code;
    public String  contract_contents;

    public String lng;
    public String contract_status;

    public String address;
    public String prj_status="";
    public String contract_view_url;
    public String customer_uid;
    public String wish_const_date;

    /**
     * Supply size is held twice, as tot_supply_size_py here and tot_supply_size_m2 further down,
     * both starting empty. This class does not convert between them.
     */
    public String tot_supply_size_py="";
    public String ins_os_type;
    public String ev_flag;
    /**
     * The std_ region codes start empty, while sido_code, gu_code and dong_code elsewhere in the
     * class start null. The two sets are separate fields and nothing here keeps them in step.
     */
    public String std_sido_code="";
    public String std_gu_code="";
    public String std_dong_code="";
    public String ceo_name;
    public String status_dt_color="";
    public String ins_machine;
    public String tender_sdate;
    public String contract_status_date;
    public String contract_status_time;
    public String tot_const_size_text;
    public String mod_date;
    public String reg_mem_uid;
    public String customer_name;
    /**
     * The design_js_ bank, price, name, status and date fields all start empty. They are separate
     * from the design_pay_ group, which also starts empty.
     */
    public String design_js_bank_number="";
    /**
     * d_day, d_minus_date, d_minus and d_day_str are independent strings; none is computed from
     * another here.
     */
    public String d_day;
    public String d_minus_date;
    public String wish_const_price_text;
    public String design_pay_status="";
    public String mod_time;
    public String tot_supply_size_m2="";
    public String reg_time;
    public String jibun_addr;
    /**
     * The *_btn fields (esti_view_btn, contract_view_btn, sch_view_btn, review_btn, as_btn) start
     * null, so comparing them needs a null check first.
     */
    public String esti_view_btn;
    public String repair_use_term;
    public String tot_js_price;
    public String total_esti_price;
    public String mod_mem_uid;
    public String d_minus;
    public String detail_esti_unit_price="";
    public String const_size_m2;
    public String gu_code;
    public String const_price;
    public String place_cate;
    public String place_cate_text;
    public String contract_status_mem_uid;
    public String d_day_str;
    public String design_pay_unit_price="";
    public String design_js_price="";
    public String design_js_bank_code="";
    public String const_edate;
    public String lat;
    public String design_js_status="";
    public String tender_memo;
    public String ev_flag_text;
    public String ev_flag_name="";
    public String design_js_bank_name="";
    public String tender_mgr_uid;
    /**
     * The estimate counts are held as text starting empty, so any numeric use must parse them and
     * handle empty or null text.
     */
    public String esti_doing_cnt="";
    public String esti_done_cnt="";
    public String zonecode;
    public String place_cate_1st;
    public String overlap_cnt;
    public String tot_const_size_py_title;
    public String contract_tender_submit_uid;
    public String item_type="";
    public String tot_const_size;
    public String const_sdate;
    public String str_addr;
    public String design_js_name="";
    public String place_cate_1st_name;
    public String place_cate_2nd;
    public String place_cate_2nd_name;
    public String const_size_title="";
    public String const_price_py;
    /**
     * overlap_uid starts empty while overlap_cnt starts null.
     */
    public String overlap_uid="";
    public String design_pay_bank_uid="";
    public String living_flag_text;
    public String living_flag_name="";
    public String tot_const_size_m2;
    public String reg_date;
    public String tender_reg_mem_mobile;
    public String short_addr1="";
    public String living_flag;
    public String postcode;
    public String mgr_mem_uid;
    public String mgr_mobile="";
    public String tender_status_mem_uid;
    public String icon_class1="";
    public String detail_esti_price="";
    public String sch_view_url;
    public String tender_reg_mem_uid;
    public String estate_contract_flag;
    public String tender_submit_cnt;
    public String memo;
    public String last_esti_uid;
    /**
     * The detail_esti_ fields (price, unit price, const uid, const size, request flag, submit uid)
     * all start empty and are not derived from the total estimate fields.
     */
    public String detail_esti_const_uid="";
    public String estate_contract_flag_text;
    public String estate_contract_flag_name="";
    public String place_cate_1st_icon="";
    public String mgr_name;
    public String short_tender_name="";
    public String mobile;
    public String tender_open_date;
    public String tender_code;
    public String const_size_py;
    /**
     * The current doing status is kept as separate status, date, time and member uid strings, all
     * starting empty.
     */
    public String tender_doing_status="";
    public String tender_doing_status_date="";
    public String tender_doing_status_time="";
    public String tender_doing_status_mem_uid="";
    public String detail_esti_const_size="";
    public String icon_class2="";
    public String tender_status_date;
    public String detail_esti_req_flag="";
    public String design_pay_date="";
    public String sido_code;
    public String live_contract_type="";
    public String design_js_date="";
    public String detail_esti_tender_submit_uid="";
    public String live_contract_type_name="";
    public String contract_view_btn;
    public String tender_status_time;
    public String phone;
    public String addr2;
    public String tot_const_size_py;
    public String tender_day_idx;
    public String tender_status;
    /**
     * The tender_chk_status group starts null, unlike the tender_doing_status group, which starts
     * empty.
     */
    public String tender_chk_status;
    public String tender_chk_status_date;
    public String tender_chk_status_time;
    public String tender_chk_status_mem_uid;
    public String wish_const_edate;
    public String wish_const_sdate;
    public String sch_view_btn;
    public String review_btn;
    public String as_btn;
    public String wish_const_date_text;
    public String mgr_memo;
    public String addr1;
    public String design_pay_name="";
    public String client_uid;
    public String str_const_size;
    public String addr_text;
    public String design_pay_price="";
    public String wish_const_price_m2;
    public String wish_const_price_py;

    public String wish_const_price;


    //업체견적추가
    public String tender_reg_mem_name;
    /**
     * tender_reg_mem_name and tender_reg_mem_id start null, like tender_reg_mem_uid and
     * tender_reg_mem_mobile.
     */
    public String tender_reg_mem_id;

    /**
     * The _short date variants are separate fields from wish_const_sdate and wish_const_edate;
     * nothing here shortens one into the other.
     */
    public String wish_const_sdate_short;
    public String wish_const_edate_short;


    /**
     * Wished-look images for the tender start as an empty list.
     */
    public ArrayList<DataImgpickv2> A_tender_wish_img= new ArrayList<>();
    //Data_tender
    public ArrayList<Data_tender_area> A_tender_area_v2= new ArrayList<>();
    /**
     * Tender construction choices and two area filter lists start empty; each area level has its
     * own list.
     */
    public ArrayList<Data_tender_const> A_tender_const= new ArrayList<>();
    public ArrayList<Data_sel_filter> A_tender_area1= new ArrayList<>();
    public ArrayList<Data_sel_filter> A_tender_area2= new ArrayList<>();

    /**
     * Interest construction items, construction examples and goods are three Data_zzim lists
     * starting empty.
     */
    public ArrayList<Data_zzim> A_tender_inter_const= new ArrayList<>();
    public ArrayList<Data_zzim> A_tender_inter_const_ex= new ArrayList<>();
    public ArrayList<Data_zzim> A_tender_inter_goods= new ArrayList<>();

    /**
     * Interest goods also appear here as Data_goods. This list and A_tender_inter_goods are not
     * kept in step by this class.
     */
    public ArrayList<Data_goods> A_tender_inter_goods_v2= new ArrayList<>();

    /**
     * Spot images start as an empty list, separate from the wished images.
     */
    public ArrayList<DataImgpickv2> A_spot_img= new ArrayList<>();

}
