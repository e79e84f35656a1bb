/*
 * Serializable holder carrying only a calculation info uid, which starts null.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_cal_info implements Serializable {
    public String uid;
}
