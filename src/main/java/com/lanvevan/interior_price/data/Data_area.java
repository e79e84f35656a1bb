/*
 * Serializable row for one space in an area check: a display color int with name, area and amount
 * strings. Only space_name starts empty; the rest start null.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

//평수체크
public class Data_area  implements Serializable {
    public int color;
    public String name;//현관,방..등
    public String py_val;//평
    public String pay_val;//금액
    public String space_name="";//방,거실,씽크대

}
