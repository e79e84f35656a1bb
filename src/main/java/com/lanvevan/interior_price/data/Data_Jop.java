/*
 * Serializable record for one hire posting. The trailing comment on each String names the server
 * data key it mirrors, with the same spelling. The two lists hold Data_ind_cfg entries for
 * construction items and areas, next to the text forms of the same items.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_Jop  implements Serializable {
    public String hire_uid;//$data["hire_uid"],
    public String reg_date;//$data["reg_date"],
    public String reg_time;//$data["reg_time"],
    public String reg_mem_uid;//$data["reg_mem_uid"],
    public String customer_uid;//$data["customer_uid"],
    public String customer_name;//$data["customer_name"],
    public String hire_type;//$data["hire_type"],
    public String hire_type_name;//$data["hire_type_name"],
    public String career_type;//$data["career_type"],
    public String career_uid;//$data["career_uid"],
    public String career_name;//$data["career_name"],
    public String offer_type;//$data["offer_type"],
    public String offer_type_name;//$data["offer_type_name"],
    public String mobile;//$data["mobile"],
    /**
     * The *_item_text strings are kept apart from the matching A_hire_*_item lists; this class
     * does not build one from the other.
     */
    public String hire_const_item_text;//$data["hire_const_item_text"],
    public String hire_area_item_text;//$data["hire_area_item_text"],
    public String work_sdate;//$data["work_sdate"],
    public String work_edate;//$data["work_edate"],
    public String work_date_consult_flag;//$data["work_date_consult_flag"],
    public String title;//$data["title"],
    public String contents;//$data["contents"],
    public String img_url;//$data["img_url"],
    public String mem_id;//$data["mem_id"],
    public String mem_name;//$data["mem_name"],
    /**
     * Both lists start empty rather than null, so a posting with no items can be iterated without
     * a null check.
     */
    public ArrayList<Data_ind_cfg> A_hire_const_item = new ArrayList<>();
    public ArrayList<Data_ind_cfg> A_hire_area_item = new ArrayList<>();

    /**
     * cfg_val1 and my_flag carry no server-key comment and start null, like the other Strings.
     */
    public String cfg_val1;
    public String my_flag;


}
