/*
 * Serializable record for one board post. It carries ids, type, title, summary, body, view and
 * comment counts, dates, author, goods and order links, attachment info, inquiry status and reply,
 * notice flag, video link and image lists. Almost every String has no default and starts null;
 * only list_img_url starts empty, and only isOpen and imgs begin set. The constructor stores just
 * uid, so every other field must be filled one by one after construction.
 */
package com.lanvevan.interior_price.data;

import java.io.Serializable;
import java.util.ArrayList;

public class Data_AT_bd implements Serializable {
    /**
     * isOpen starts false and is kept only on the object; nothing in this class changes it.
     */
    public boolean isOpen = false;

    public String idx_num;


    public String uid;
    public String bd_uid;
    public String bd_type;
    public String bd_title;
    public String bd_summary;
    public String bd_contents;
    /**
     * view_cnt and bd_view_cnt are two separate count strings; this class never copies one into
     * the other.
     */
    public String view_cnt;
    public String bd_view_cnt;
    public String reg_date;
    public String reg_time;
    public String reg_mem_uid;
    public String mod_date;
    public String mod_time;
    public String mod_mem_uid;
    public String new_flag;
    public String order_uid;
    public String order_goods_uid;

    public String chk_secret;//비밀글 여부
    public String writer_name;//작성자 이름
    public String goods_uid;
    public String goods_name;

    public String bd_head_uid;//말머리
    public String bd_head_name;//말머리 이름

    public String file_path_header;
    public String a_bd_file_cnt;//첨부 파일
    public String add_file_cnt;//첨부 파일수
    /**
     * The attachment index list is one String, so a reader must split it to get the separate
     * indexes.
     */
    public String a_bd_file_index;//첨부 파일 리스트 (인덱스 , 구분)

    public String story_type;
    public String customer_uid;
    public String customer_name;
    public String sdate;
    public String edate;
    public String my_flag;


    public String star_point;

    public String img_url;
    public String list_img_url="";
    /**
     * imgs starts as an empty list and can be added to at once. imgData below starts null and must
     * be checked before use.
     */
    public ArrayList<Data_contentImg> imgs=new ArrayList<>();

    public String story_flag;
    public String cmt_cnt;
    public String bd_add_type;
    //문의
    public String bd_status_name;
    public String bd_status;
    public String bd_reply;

    public String chk_notice;

    //동영상
    public String video_url;
    public String youtube_movie_id;

    public String link_type;
    public String link_uid;
    public String link_url;

    public ArrayList<DataImgpickv2> imgData=null;

    /**
     * Only uid is taken here; bd_uid is a separate field and stays null until set.
     */
    public Data_AT_bd(String _uid) {
        uid=_uid;
    }

}
