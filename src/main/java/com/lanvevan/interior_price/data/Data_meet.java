/*
 * Holds one meeting record as public String fields with no defaults: request and completion
 * stamps, the client's name and mobile, and the meeting address.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_meet implements Serializable {
    public String	tender_submit_uid;
    public String	meeting_date;
    public String	meeting_time;
    /**
     * Request and done each keep a flag plus separate date, time and member uid strings.
     */
    public String	meeting_req_flag;
    public String	meeting_done_flag;
    public String	meeting_req_time;
    public String	meeting_req_date;
    public String	meeting_req_mem_uid;
    public String	meeting_done_time;
    public String	meeting_done_date;
    public String	meeting_done_mem_uid;

    public String meeting_client_name;
    public String meeting_client_mobile;

    public String	sido_code;
    public String	gu_code;
    public String	dong_code;
    public String	jibun_addr;
    public String	addr2;
    public String	addr1;
    public String	postcode;
    public String	zonecode;
}
