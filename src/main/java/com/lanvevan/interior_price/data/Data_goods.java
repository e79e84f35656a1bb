/*
 * Carries one goods record as public fields, together with a business party's details, pricing,
 * packaging units and score fields. Apart from the chk flag and the dataImg list, every field is a
 * String with no default, so it is null until assigned and numbers need parsing before use. Fields
 * named *_flag are strings too, not booleans.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_goods implements Serializable {

    public String	goods_uid;
    public String	tender_uid;
    public String	tender_inter_link_uid;
    public String	customer_uid;
    public String	goods_name;
    /**
     * The only boolean, defaulting to false; nothing in this class links it to the string flag
     * fields.
     */
    public boolean chk = false;

    /**
     * Created empty at construction, so Data_AT_A_banner entries can be appended without a null
     * check.
     */
    public ArrayList<Data_AT_A_banner> dataImg = new ArrayList<>();

    public String	goods_type;
    public String	maker_uid;
    public String	sc_code_uid;
    /**
     * Categories come as uid and name fields here, and the plain cate_2nd and cate_1st fields sit
     * further down as separate values.
     */
    public String	cate_2nd_uid;
    public String	cate_1st_uid;
    public String	cate_1st_name;
    public String	cate_2nd_name;

    public String	goods_type_name;
    public String	maker;
    public String	brand_name;
    public String	link_type;
    public String	link_uid;
    public String	goods_shot_ment;
    public String	slogan;
    public String	cate_2nd;
    public String	sc_code;
    public String	sc_code_head;
    public String	main_img;
    public String	list_img_url;
    public String	list_view_flag;
    public String	img_url;
    /**
     * maker_uid, maker and maker_name are three independent fields; nothing here derives one from
     * another.
     */
    public String	maker_name;
    public String	brand_uid;
    public String	idx_num;
    public String	model_name;
    public String	sc_code_idx;
    public String	goods_cnt;
    /**
     * From ceo_name to customer_view_flag the fields describe a business party: owner,
     * registration, contact, address, bank and display settings.
     */
    public String	ceo_name;
    public String	biz_no;
    public String	biz_type;
    public String	blog_url;
    public String	make_nation_uid;
    public String	make_nation;
    public String	biz_item;
    public String	biz_cate;
    public String	phone;
    public String	fax;
    public String	mobile;
    public String	email;
    public String	zonecode;
    public String	postcode;
    public String	sido_code;
    public String	gu_code;
    public String	dong_code;
    public String	addr1;
    public String	addr2;
    public String	bank_code;
    public String	bank_no;
    public String	bank_owner;
    public String	certi_flag;
    public String	certi_str;
    public String	certi_color;
    public String	customer_type;
    public String	customer_name;
    public String	view_cnt;
    public String	avg_star_price;
    public String	avg_client_price;
    public String	customer_use_flag;
    public String	customer_view_flag;
    public String	goods_mgr_name;
    public String	goods_mgr_phone;
    public String	goods_mgr_mobile;
    public String	work_mgr_mem_name;
    public String	work_mgr_mem_phone;
    public String	unit_size_uid;
    public String	rules_rate;
    public String	rules_memo;
    public String	memo;
    public String	out_date;
    public String	pr_memo;
    public String	intro_memo;
    public String	detail_memo;
    public String	as_memo;
    public String	certi_mem_uid;
    public String	mgr_mem_uid;
    public String	deli_type;
    public String	reserve_memo;
    public String	rules_flag;
    /**
     * Registration and modification stamps keep the date, time and member uid in separate strings.
     */
    public String	reg_date;
    public String	reg_time;
    public String	reg_mem_uid;
    public String	mod_date;
    public String	mod_time;
    public String	mod_mem_uid;
    public String	js_rate;
    public String	certi_date;
    public String	certi_time;
    public String	mama_flag;
    public String	mama_goods_uid;
    public String	option_use_flag;
    public String	option_group_cnt;
    public String	repair_use_flag;
    public String	repair_use_term;
    public String	lat;
    public String	lng;
    public String	jibun_addr;
    public String	return_area_uid;
    public String	return_memo;
    public String	aj_flag;
    public String	seller_best_flag;
    public String	area_type_uid;
    public String	client_part_price;
    public String	star_part_price;
    public String	seller_type;
    public String	sel_start_date;
    public String	margin_rate_set;
    public String	margin_rate_round_set;
    public String	add_margin_price;
    /**
     * Price, margin and gap values are strings, so sorting or comparing them as text gives lexical
     * results: "900" sorts after "1000". Parse them before comparing or summing.
     */
    public String	star_const_price;
    public String	client_const_price;
    public String	pack_const_price;
    public String	const_price;
    public String	const_margin_price;
    public String	const_margin_rate;
    public String	const_margin_rate_set;
    public String	const_margin_rate_round_set;
    public String	const_add_margin_price;
    public String	const_ex_part;
    public String	goods_code;
    public String	com_price;
    public String	com_price_gap;
    public String	com_price_gap_rate;
    public String	price_gap;
    public String	price_gap_rate;
    public String	const_price_gap;
    public String	const_price_gap_rate;
    public String	const_level_uid;
    public String	star_const_sum_price;
    public String	client_const_sum_price;
    public String	star_const_unit_sum_price;
    public String	client_const_unit_sum_price;
    public String	const_spec;
    public String	const_area;
    public String	const_cate_uid;
    public String	const_price_unit;
    public String	const_certi_flag;
    public String	avg_star_const_size_sum_price;
    public String	avg_client_const_size_sum_price;
    public String	avg_star_const_cnt_sum_price;
    public String	avg_client_const_cnt_sum_price;
    public String	unit_price;
    public String	unit_size_name;
    public String	unit_avg_price;
    public String	avg_star_const_sum_price;
    public String	avg_client_const_sum_price;
    public String	const_unit_price;
    public String	price;
    public String	star_price;
    public String	client_price;
    /**
     * The const size unit and the in-count unit are each split into value, type and uid fields,
     * and pack_type has a value and a uid.
     */
    public String	pack_const_size_unit;
    public String	pack_const_size_unit_type;
    public String	pack_const_size_unit_uid;
    public String	pack_in_cnt_unit;
    public String	pack_in_cnt_unit_type;
    public String	pack_in_cnt_unit_uid;
    public String	pack_type;
    public String	pack_type_uid;
    public String	cate_1st;
    public String	std_sido_code;
    public String	std_gu_code;
    public String	std_dong_code;
    /**
     * The five star_* scores are separate strings; star_tot is not computed from the others in
     * this class.
     */
    public String	star_tot;
    public String	star_qa;
    public String	star_design;
    public String	star_talk;
    public String	star_sch;
    public String	margin_rate;
    public String	margin_price;
    public String	pack_in_cnt;
    public String	color;
    public String	pack_const_size;
    public String	pack_const_size_str;
    public String	const_cate;
    public String	sold_out_flag;
    public String	const_able_flag;
    /**
     * spec_1 to spec_4 are positional slots with no labels in this class.
     */
    public String	spec_1;
    public String	spec_2;
    public String	spec_3;
    public String	spec_4;
}
