/*
 * Pairs a room name and an int TYPE with a list that starts empty, not null.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_review_file implements Serializable {

    public String room_name = "";

    public int TYPE = 0;

    public ArrayList<Data_contentImg> dataContentImgs= new ArrayList<>();
}
