/*
 * Serializable after-service request record. Every String starts empty, and two DataImgpickv2
 * lists keep the request images apart from the reply images.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_as  implements Serializable {

    public String  prj_as_uid="";
    public String  reg_date="";
    public String  reg_time="";
    public String  reg_mem_uid="";
    public String  prj_uid="";
    public String  customer_uid="";
    public String  as_title="";
    public String  as_memo="";
    public String  as_status="";
    public String  as_status_date="";
    public String  as_status_time="";
    public String  as_status_mem_uid="";
    public String  reply_memo="";
    /**
     * The status name and color are stored next to the raw as_status code; this class does not
     * derive them from it.
     */
    public String  as_status_name="";
    public String  as_status_color="";
    public String  mod_btn_flag="";
    public String  cancel_btn_flag="";
    public String  mod_date="";
    public String  mod_time="";
    public String  mod_mem_uid="";

    /**
     * Both image lists start empty, not null. Request images and reply images live in separate
     * lists, so one list never holds both.
     */
    public ArrayList<DataImgpickv2> A_as_img= new ArrayList<>();
    public ArrayList<DataImgpickv2> A_as_reply_img= new ArrayList<>();



}
