/*
 * Holds a min and a max int, both 0 at first; nothing enforces min <= max.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_seek implements Serializable {
    public int min = 0;
    public int max = 0;
}
