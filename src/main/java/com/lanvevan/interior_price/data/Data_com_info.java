/*
 * Serializable record of company details. It holds name, contact numbers and emails, address
 * parts, business registration data, service hours, privacy manager contact, use flag, memo and
 * post fields.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_com_info implements Serializable {
    public String com_uid;
    public String com_name;
    public String com_phone;
    public String com_fax;
    public String com_email;
    public String tax_calc_email;
    /**
     * Every field here starts null, so each must be checked before display.
     */
    public String zonecode;
    public String postcode;
    public String addr1;
    public String addr2;
    public String biz_no;
    public String biz_code;
    public String ceo_name;
    public String biz_item;
    public String biz_cate;
    public String biz_type;
    public String callcenter_open_time;
    public String info_mgr_name;
    public String info_mgr_email;
    public String ct_mem_uid;
    public String com_type;
    public String cs_time;
    public String biz_sdate;
    public String com_use_flag;
    public String com_memo;
    public String sale_refer_no;
    /**
     * post1 and post2 are separate from postcode and zonecode; this class does not join or split
     * them.
     */
    public String post1;
    public String post2;
}
