/*
 * Holds a type, five value slots, a name and tot_val as nullable strings; nothing here sums the
 * slots into tot_val.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_pay implements Serializable {

    public String type;
    public String val1;
    public String val2;
    public String val3;
    public String val4;
    public String val5;

    public String name;
    public String tot_val;

}
