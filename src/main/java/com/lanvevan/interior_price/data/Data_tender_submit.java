/*
 * Holds one tender submission as public fields covering meeting, detail estimate, submit estimate
 * and contract stages. Each stage is stored as a flag or status plus date, time and member uid
 * strings. Most fields start null, but detail_esti_price starts as "0" and every *_btn flag starts
 * as "N", so those hold values before the filler assigns them. dataMeet starts null; when it is
 * set, Java serialization of this object succeeds only if the referenced Data_meet is serializable
 * too.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_tender_submit implements Serializable {

    public String idx_num;
    public String reg_date;
    public String reg_time;
    public String reg_mem_uid;
    public String mod_date;
    public String mod_time;
    public String mod_mem_uid;

    public String tender_uid;
    public String tender_submit_uid;
    public String customer_uid;
    public String customer_name;
    public String biz_no;
    public String ceo_name;
    public String mobile;
    public String lat;
    public String lng;
    public String addr1;
    public String addr2;
    public String jibun_addr;
    public String zonecode;
    public String postcode;
    public String sido_code;
    public String gu_code;
    public String dong_code;
    public String sido_name;

    public String prj_make_flag;
    public String prj_uid;
    public String meeting_date;
    public String meeting_time;
    public String meeting_addr1;
    public String meeting_addr2;
    public String meeting_zonecode;
    public String meeting_client_name;
    public String meeting_client_mobile;
    public String const_lat;
    public String const_lng;

    public String contract_status;
    public String contract_status_date;
    public String contract_status_time;
    public String contract_status_mem_uid;

    public String contract_view_flag;

    public String meeting_req_flag;
    public String meeting_req_date;
    public String meeting_req_time;
    public String meeting_req_mem_uid;

    public String meeting_view_flag;

    public String meeting_done_flag;
    public String meeting_done_date;
    public String meeting_done_time;
    public String meeting_done_mem_uid;

    public String detail_esti_uid;

    public String detail_esti_req_flag;
    public String detail_esti_req_date;
    public String detail_esti_req_time;
    public String detail_esti_req_mem_uid;

    public String detail_esti_status;
    public String detail_esti_status_date;
    public String detail_esti_status_time;
    public String detail_esti_status_mem_uid;

    public String detail_esti_chk_status;
    public String detail_esti_chk_status_date;
    public String detail_esti_chk_status_time;
    public String detail_esti_chk_status_mem_uid;

    public String detail_esti_view_flag;
    public String detail_esti_view_date;
    public String detail_esti_view_time;
    public String detail_esti_view_mem_uid;

    public String submit_esti_uid;

    public String submit_esti_status;
    public String submit_esti_status_date;
    public String submit_esti_status_time;
    public String submit_esti_status_mem_uid;

    public String submit_esti_price;
    public String submit_esti_price_py;

    public String sum_tender_submit_price;
    public String sum_tender_submit_price_py;

    public String submit_esti_view_flag;
    public String submit_esti_view_date;
    public String submit_esti_view_time;

    public String submit_esti_chk_status;
    public String submit_esti_chk_status_date;
    public String submit_esti_chk_status_time;
    public String submit_esti_chk_status_mem_uid;

    /**
     * Defaulting to "0" rather than null lets code parse detail_esti_price without a null check:
     * Integer.parseInt("0") returns 0, whereas parseInt(null) throws NumberFormatException.
     */
    public String detail_esti_price= "0";

    public String contract_req_flag;
    public String contract_req_date;
    public String contract_req_time;
    public String contract_req_mem_uid;

    public String customer_mem_name;
    public String customer_mem_mobile;

    /**
     * Every button flag starts as "N", and nothing in this class switches them. A flag changes
     * only when a caller assigns it, and the flags are independent, so several can hold other
     * values at once.
     */
    public String meeting_mod_btn = "N";
    public String meeting_req_btn = "N";
    public String meeting_doing_btn = "N";
    public String meeting_cancel_btn = "N";
    public String meeting_done_btn = "N";
    public String esti_none_btn = "N";
    public String esti_req_btn = "N";
    public String esti_doing_btn = "N";
    public String esti_view_btn = "N";
    public String contract_none_btn = "N";
    public String contract_req_btn = "N";
    public String contract_ready_btn = "N";
    public String contract_doing_btn = "N";
    public String contract_done_btn = "N";

    /**
     * Stays null until a caller attaches a meeting object, so code reading dataMeet must check for
     * null first. Java serialization writes any referenced object along with this one.
     */
    public Data_meet dataMeet = null;
}
