/*
 * Holds one member's profile and settings as public fields. The earlier fields default to empty
 * strings, "0" counters or "Y"/"N" flags, so they can be read without null checks. mem_no and the
 * fields from license_flag on, except customer_img, have no default and stay null until assigned.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_mem_info implements Serializable {

	public String	mem_no;
	public String	mem_id = "";
	public String	mem_pw = "";
	public String	mem_name = "";
	/**
	 * The mobile number is kept both split across mem_mobile1 to mem_mobile3 and whole in
	 * mem_mobile; nothing here keeps the two forms in step.
	 */
	public String	mem_mobile1 = "";
	public String	mem_mobile2 = "";
	public String	mem_mobile3 = "";	// 전화번호
	public String	birth_day = "";

	public String	mem_sex = "";
	public String	mem_uid = "";
	public String	mem_type = "";
	public String	mem_mobile = "";	// 휴대전화번호
	public String	mem_phone = "";	// 전화번호
	public String	mem_email = "";
	public String	team_name = "";
	public String	rank_name = "";
	public String	team_uid = "";
	public String	zonecode = "";	// 우편번호
	public String	addr1 = "";		// 주소1
	public String	addr2 = "";		// 주소2
	public String	memo = "";
	public String	mem_prev = "";
	public String	push_ad_flag = "";	// 광고성메시지 전송여부
	public String	mem_point = "";	// 적립금

	/**
	 * Counts are strings that start at "0", so they must be parsed before any arithmetic.
	 */
	public String	my_regular_order_cnt = "0";	// 정기배송
	public String	sns_type = "";	// sns타입
	public String	sns_id = "";	// sns아이디
	/**
	 * Flag defaults: AT_app_test, AT_app_debug and mem_agee_flag start as "N", and push_agree
	 * starts as "Y".
	 */
	public String	AT_app_test = "N";
	public String	AT_app_debug = "N";
	public String	push_agree = "Y";
	public String	mem_agee_flag = "N";
	public String	mem_birth_Y = "";
	public String	tender_cnt = "0";
	public String	contract_cnt = "0";
	public String	top_ready_cnt = "0";
	public String	top_doing_cnt = "0";

	/**
	 * Area and const selections are Data_ind_cfg lists created empty, so callers can iterate or
	 * add without a null check.
	 */
	public ArrayList<Data_ind_cfg> A_area = new ArrayList<Data_ind_cfg>();
	public ArrayList<Data_ind_cfg> A_const = new ArrayList<Data_ind_cfg>();


	public String	license_flag;
	public String	access_cnt;
	public String	std_uid;
	public String	link_agree_flag;
	public String	link_status;
	public String	fam_uid;
	public String	last_access_date;
	public String	last_access_time;
	public String	prj_mgr_flag;
	public String	hire_type;
	public String	client_type;
	public String	customer_uid;
	public String	find_certi_dt;
	public String	mem_rank_uid;
	public String	pay_bank_no;
	public String	mem_nickname;
	public String	like_gu_name;
	public String	auto_buyer_uid;
	public String	like_gu;
	public String	last_mgr_assign_index;
	public String	like_si_name;
	public String	mem_use_flag;
	public String	mem_use_mailling;
	public String	sms_use_flag;
	public String	connected_sns;
	public String	hire_status;
	public String	like_dong;
	public String	sub_broker_flag;
	public String	pay_bank_code;
	public String	client_level_uid;
	public String	test_device;
	public String	pay_bank_owner;
	public String	last_building_assign_index;
	public String	like_dong_name;
	public String	auto_buyer_assign;
	public String	road_address;
	public String	like_si;
	public String	postcode;
	public String	work_edate;
	public String	work_sdate;
	public String	find_certi_no;
	public String	customer_name;
	/**
	 * customer_img defaults to an empty string, unlike the other fields in this block.
	 */
	public String	customer_img = "";
}
