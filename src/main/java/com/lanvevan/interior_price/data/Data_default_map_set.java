/*
 * Serializable default map setting: si, gu and dong keys with names, a zoom of 16, coordinates at
 * 0.0 and a default zoom for each region level.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;

public class Data_default_map_set implements Serializable {
    //키
    public String si_key = "";
    public String si_name = "";

    public String gu_key = "";
    public String gu_name = "";

    public String dong_key = "";
    public String dong_name = "";

    //zoom
    public int zoom = 16;

    //gps
    public double lat = 0.0;
    public double lng = 0.0;

    /**
     * The three defaults are stored as plain ints (6, 4 and 3); this class does not choose among
     * them or apply them to zoom.
     */
    public int default_zoom_si = 6;
    public int default_zoom_gu = 4;
    public int default_zoom_dong = 3;
}
