/*
 * Carries one estimate record as public String fields with no defaults, so every value is null
 * until assigned and prices or rates must be parsed before any arithmetic. Identifier fields tie
 * the record to customer, project, tender and parent records. Status fields come with their own
 * stamps, and the sum_* and summary_* groups hold the total broken down by component.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

/**
 * Serializable lets an instance pass through Java serialization whole, which works because every
 * field here is a String.
 */
public class Data_esti_info implements Serializable {
    public String	esti_uid;
    public String	customer_uid;
    public String	prj_uid;
    public String	tender_submit_uid;
    public String	const_ex_uid;
    public String	parent_esti_uid;
    public String	tender_uid;
    public String	esti_type;
    public String	esti_cate;
    public String	const_mgr_rate;
    public String	const_etc_rate;
    public String	const_price_m2;
    public String	total_esti_price;	// 	견적 총액
    public String	first_total_esti_price;
    public String	first_total_esti_price_tax;
    public String	first_total_esti_price_1000;
    /**
     * Each status keeps its own date and time strings plus the member uid that set it; the
     * approval status has date and time but no member field.
     */
    public String	esti_status;	// 	견적상태
    public String	esti_status_date;
    public String	esti_status_time;
    public String	esti_status_mem_uid;
    public String	esti_chk_status;	// 	확인상태
    public String	esti_chk_status_date;
    public String	esti_chk_status_time;
    public String	esti_chk_status_mem_uid;
    public String	esti_approve_status;	// 	결재상태
    public String	esti_approve_status_date;
    public String	esti_approve_status_time;
    public String	reg_date;
    public String	reg_time;
    public String	reg_mem_uid;
    public String	mod_date;
    public String	mod_time;
    public String	mod_mem_uid;
    public String	sum_esti_price;
    public String	sum_rent_price;
    public String	sum_main_sub_goods;
    public String	sum_const_mgr_price;
    public String	sum_const_etc_price;
    public String	sum_sub_goods_price;
    public String	sum_main_goods_price;
    public String	sum_deli_price;
    public String	sum_human_price;
    public String	sum_main_goods_direct_price;
    public String	sum_sub_goods_direct_price;
    /**
     * The summary fields pair a rate with a price for each component, followed by const prices for
     * _m2 and _py.
     */
    public String	summary_main_sub_goods_rate;
    public String	summary_main_sub_goods_price;
    public String	summary_rent_rate;
    public String	summary_rent_price;
    public String	summary_human_rate;
    public String	summary_human_price;
    public String	summary_const_mgr_rate;
    public String	summary_const_mgr_price;
    public String	summary_const_etc_rate;
    public String	summary_const_etc_price;
    public String	summary_total_esti_rate;
    public String	summary_total_esti_price;
    public String	summary_const_price_m2;
    public String	summary_const_price_py;
    /**
     * These four groups run in parallel over the same five components (rent, main_sub_goods,
     * const_mgr, const_etc and human), giving each a source value, rate, color and name; a new
     * component needs one field in every group.
     */
    public String sum_rent_price_src;
    public String sum_main_sub_goods_src;
    public String sum_const_mgr_price_src;
    public String sum_const_etc_price_src;
    public String sum_human_price_src;
    public String sum_rent_price_rate;
    public String sum_main_sub_goods_rate;
    public String sum_const_mgr_price_rate;
    public String sum_const_etc_price_rate;
    public String sum_human_price_rate;
    public String sum_human_price_color;
    public String sum_rent_price_color;
    public String sum_main_sub_goods_color;
    public String sum_const_mgr_price_color;
    public String sum_const_etc_price_color;
    public String sum_human_price_name;
    public String sum_rent_price_name;
    public String sum_main_sub_goods_name;
    public String sum_const_mgr_price_name;
    public String sum_const_etc_price_name;

}
