/*
 * Serializable holder of two Data_const lists, both starting empty, so a new object can be filled
 * at once without null checks.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_esti_cfg implements Serializable {

    //기존상태(리스트);
    public ArrayList<Data_const> A_const= new ArrayList<>();
    //타입(공간정보);
    public ArrayList<Data_const> A_space= new ArrayList<>();


}
