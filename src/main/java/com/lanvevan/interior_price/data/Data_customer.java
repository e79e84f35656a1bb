/*
 * Serializable record for one customer or company profile. It holds ids and type, business
 * registration data, contact details, address with three sets of region codes and coordinates,
 * repair and rules settings, example counts, point and star scores, bank data, promotion memos and
 * images, and member account fields. Almost every String starts null; const_cate_name,
 * str_const_ex, str_const_area and overlap_uid start empty and overlap_cnt starts "0". Two lists
 * of Data_contentImg start empty and hold promotion list images and promotion images.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_customer implements Serializable {

    /**
     * uid and customer_uid are two separate fields; this class never copies one into the other.
     */
    public String  uid;
    public String  customer_uid;
    public String  customer_type;
    public String  customer_type_name;
    public String  area_type_uid;
    public String  reg_date;
    public String  reg_time;
    public String  reg_mem_uid;
    public String  mgr_mem_uid;
    public String  customer_name;
    public String  ceo_name;
    public String  biz_no;
    public String  biz_type;
    public String  biz_item;
    public String  biz_cate;
    public String  mobile;
    public String  phone;
    public String  fax;
    public String  email;
    public String  blog_url;
    public String  zonecode;
    public String  postcode;
    public String  addr1;
    public String  addr2;
    public String  jibun_addr;
    /**
     * sido_code, gu_code and dong_code, their std_ counterparts, and sido with sido_name are all
     * independent; nothing here keeps them in step.
     */
    public String  sido_code;
    public String  gu_code;
    public String  dong_code;
    public String  std_sido_code;
    public String  std_gu_code;
    public String  std_dong_code;
    public String  lat;
    public String  lng;
    public String  js_rate;
    public String  repair_use_flag;
    public String  repair_use_term;
    public String  const_area_list;
    public String  rules_flag;
    public String  rules_memo;
    public String  rules_rate;
    public String  const_ex_part;
    /**
     * The three const_ex_cnt fields and the two count_const_ex fields are separate strings; none
     * is summed from the others here.
     */
    public String  const_ex_cnt_total;
    public String  const_ex_cnt_prj;
    public String  const_ex_cnt_write;
    public String  view_cnt;
    public String  customer_use_flag;
    public String  customer_view_flag;
    public String  mod_date;
    public String  mod_time;
    public String  mod_mem_uid;
    public String  const_certi_flag;
    public String  main_img;
    public String  ci_img;
    public String  const_level_uid;
    public String  const_spec;
    public String  sido;
    public String  slogan;
    public String  intro_memo;
    public String  detail_memo;
    public String  reserve_memo;
    /**
     * Point and star scores here start null, unlike the matching fields in Data_const_ex, which
     * start "0", so parsing them needs a null check.
     */
    public String  total_point;
    public String  client_point;
    public String  comca_point;
    public String  sch_point;
    public String  pro_point;
    public String  seller_best_flag;
    public String  count_const_ex_write;
    public String  count_const_ex_prj;
    public String  star_sch;
    public String  star_qa;
    public String  star_talk;
    public String  star_design;
    public String  star_price;
    public String  star_tot;
    public String  const_cate_name="";
    public String  const_area;
    public String  str_const_ex="";
    /**
     * Bank code, number and owner are held as plain strings with no validation in this class.
     */
    public String  bank_code;
    public String  bank_no;
    public String  bank_owner;
    public String  pr_memo;
    public String  pr_top_img_url;
    public String  pr_main_img_url;
    public String  sido_name;
    public String  mem_type;
    public String  mem_uid;
    public String  mem_id;
    public String   mem_mobile;
    public String  const_cate;
    public String  cate_1st;
    public String  cate_2nd;
    public String  str_const_area="";
    /**
     * overlap_cnt starts as "0" and overlap_uid as empty, so these two can be read without a null
     * check.
     */
    public String  overlap_cnt="0";
    public String  overlap_uid="";
    public String  qna_cnt;
    public String  seller_type;
    public String  goods_cnt;



    /**
     * Both image lists start empty; list images and full promotion images are kept in separate
     * lists.
     */
    public ArrayList<Data_contentImg> A_pr_list_img_url= new ArrayList<>();
    public ArrayList<Data_contentImg> A_pr_img_url= new ArrayList<>();


}
