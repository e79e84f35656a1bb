package com.lanvevan.interior_price.data;

import java.io.Serializable;

/**
 * All fields default to empty strings. lat and lng are kept as text.
 */
public class  Data_address implements Serializable {
    public String zonecode ="";//서버 데이터(zonecode)
    //공용
    public String zipcode ="";//서버 데이터 zipcode
    public String addr1 ="";//서버 데이터 addr1
    public String jibun_addr ="";//서버 데이터 jibun_addr

    public String lat="";
    public String lng="";
}
