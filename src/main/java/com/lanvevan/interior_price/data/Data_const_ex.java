/*
 * Serializable record for one construction example. It holds ids, place categories, size and
 * price, address and coordinates, star ratings and reviews, point scores, display flags with their
 * dates, shortened display text and a list of selection filters. Most Strings start empty, but
 * size, price, counts, points and stars start "0" and client_review_flag starts "N".
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_const_ex implements Serializable {

public String  const_ex_uid = "";
public String  reg_date = "";
public String  reg_time = "";
public String  reg_mem_uid = "";
public String  customer_uid = "";
public String  customer_img = "";
public String  const_ex_type = "";
    public String  prj_uid = "";
public String  const_ex_name = "";
public String  best_flag = "";
public String  const_ex_view_flag = "";//Y,N
public String  place_cate_1st = "";
public String  place_cate_2nd = "";
/**
 * Size in py and m2 and const_price start as "0", so a numeric parse of an unfilled record gives
 * zero; const_price_py starts empty and would not parse.
 */
public String  const_size_py = "0";
public String  const_size_m2 = "0";
public String  const_sdate = "";
public String  const_edate = "";

public String  const_price = "0";
public String  const_price_py = "";


public String  zonecode = "";
public String  postcode = "";//우편번호
public String  addr1 = "";
public String  addr2 = "";//상세주소
public String  jibun_addr = "";
public String  lat = "";
public String  lng = "";

/**
 * The star point and review pairs for the construction and for the client are separate fields;
 * nothing here averages them.
 */
public String  const_star_point = "";//1/5
public String  const_review = "";
public String  client_star_point = "";//1/5
public String  client_review = "";

/**
 * view_cnt starts as "0" and is never incremented by this class.
 */
public String  view_cnt = "0";
public String  mod_date = "";
public String  mod_time = "";
public String  mod_mem_uid = "";

public String  customer_name = "";//상호명

public String  place_cate_1st_name = "";//치료실
public String  place_cate_2nd_name = "";//병원 뭐 이런거

public String  const_ex_name_short = "";//제목(태그)

public String  main_img = "";
public String  const_days = "";

public String  overlap_cnt = "";
public String  overlap_uid = "";

/**
 * The five point scores start as "0"; total_point is not computed from the others here.
 */
public String  total_point = "0";
public String  client_point = "0";
public String  comca_point = "0";
public String  sch_point = "0";
public String  pro_point = "0";

public String  mobile = "";
public String  mem_id = "";

/**
 * average_point starts empty, unlike the point scores above that start "0".
 */
public String  average_point = "";
public String std_sido_code = "";//area set
public String std_gu_code = "";//area set
public String std_dong_code = "";//area set

public String  icon_class1 = "";
public String  icon_class2 = "";

/**
 * Each display flag stores its own date and time strings, set apart from mod_date and mod_time.
 */
public String  main_flag = "";
public String  main_flag_date = "";
public String  main_flag_time = "";
public String  best_flag_date = "";
public String  best_flag_time = "";

public String  star_design = "0";//디자인
public String  star_price = "0";//가격
public String  star_qa = "0";//품질
public String  star_talk = "0";//소통
public String  star_sch = "0";//일정
public String  star_tot = "0";//총점

/**
 * The _10000 price fields and unit texts are separate display values; this class does not derive
 * them from const_price or const_price_py.
 */
public String  const_price_10000 = "";
public String  const_price_py_10000 = "";
public String  const_price_unit_text = "";
public String  const_price_py_unit_text = "";

public String main_img_app = "";

public String class_excellent = "";//우수
public String short_addr1 = "";//서울시 강남구 삼성동

/**
 * client_review_flag is the only field that starts as "N".
 */
public String client_review_flag = "N";
public String const_size_title = "";//0평
public String place_cate_1st_icon = "";
public String str_addr = "";
public String ceo_img = "";

/**
 * selFilters starts as an empty list and can be filled without a null check.
 */
public ArrayList<Data_sel_filter> selFilters= new ArrayList<>();


}
