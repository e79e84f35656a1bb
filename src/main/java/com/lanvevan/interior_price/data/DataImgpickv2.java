/*
 * Holds one image slot for picking or uploading: a position number, optional raw bytes or a
 * content Uri, server path and key strings, and a title and body. ReSetData returns most of these
 * fields to empty so the same object can stand for a blank slot again.
 */
package com.lanvevan.interior_price.data;

import android.net.Uri;

import java.io.Serializable;

public class DataImgpickv2 implements Serializable {
    public boolean isaddImg = false;
    public long imgNumber;

    public byte[] imgData;
    public Uri imgPath = null;

    public String realPath="";
    public String thm_path = "";
    public String src_path = "";
    public String upload_key = "";

    public String file_name = "";
    public String img_uid = "";
    /**
     * delUid has no default and starts null, unlike the other Strings, so it needs a null check
     * until ReSetData sets it to empty.
     */
    public String delUid;//for 삭제

    public String title = "";
    public String content = "";

    /**
     * Stores only the position; bytes and Uri start null and every String keeps its declared
     * default.
     */
    public DataImgpickv2(long _pos) {
        imgNumber=_pos;

        imgData=null;
        imgPath=null;
    }

    /**
     * Puts imgNumber to 1 rather than back to the constructor's value. It leaves file_name,
     * img_uid, title and content as they were.
     */
    public void ReSetData() {
        imgNumber=1;
        isaddImg=false;

        imgData=null;
        imgPath=null;

        realPath="";
        delUid="";

        thm_path = "";
        src_path = "";
        upload_key = "";
    }
}
