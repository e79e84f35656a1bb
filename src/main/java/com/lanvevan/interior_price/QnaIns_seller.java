/*
 * Shows the photo-picking part of the inquiry screen on the same qna_ins layout, with no type,
 * title or submit handling; CLICK_EVENT is empty. UI_UPDATE fills the grid with one add cell.
 * selImgPick opens a multi-image picker limited to the room left under three photos, compresses
 * each chosen image to JPEG bytes, and chkImgDefaultAdd moves the add cell to the end.
 * listItem_img is shared by reference with the adapter, and mNowImgMaxSize counts the added
 * photos.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.CustomAdapterImg;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

import gun0912.tedimagepicker.builder.TedImagePicker;
import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;
import gun0912.tedimagepicker.builder.type.MediaType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class QnaIns_seller extends Activity {
  MyApplication myApplication;
  /**
   * Set in onCreate and passed to MyApplication.getFilePathFromURI by the image listener.
   */
  public static Context mContext;

  CustomProgressDialog customProgressDialog;

  public RecyclerView listview_img;
  public CustomAdapterImg adapterImg;
  public int mSelImgMaxSize = 3;
  /**
   * Count of photos added; the room left for the picker is mSelImgMaxSize minus this.
   */
  public int mNowImgMaxSize = 0;
  public ArrayList<DataImgpickv2> listItem_img = new ArrayList<>();
  

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qna_ins);
    myApplication= (MyApplication) getApplication();
    mContext = this;
    customProgressDialog = new CustomProgressDialog(this);
    customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    listview_img = (RecyclerView) findViewById(R.id.listview_img);
    
    UI_UPDATE();
    CLICK_EVENT();

  }

  @Override
  protected void onDestroy() {
    // Cleared only if it still points at this instance, so a newer instance that has already set
    // it keeps its reference.
    if (mContext == this) {
      mContext = null;
    }
    super.onDestroy();
  }
  

  public void UI_UPDATE() {
    // Adds the placeholder only for an empty list, keeping any photos already present.
    if(listItem_img.size() <= 0) {
      DataImgpickv2 item = new DataImgpickv2(0);
      listItem_img.add(item);
    }
    adapterImg = new CustomAdapterImg(this, R.layout.item_img_v2, listItem_img, "img_sel_qna");
    adapterImg.setHasStableIds(false);
    listview_img.setNestedScrollingEnabled(false);
    listview_img.setHasFixedSize(true);
    listview_img.setLayoutManager(new GridLayoutManager(this, 3));
    listview_img.addItemDecoration(new AdapterItemDecoration(this));
    listview_img.setAdapter(adapterImg);
  }

  public void CLICK_EVENT() {
    
  }

  
   public void selImgPick(String type) {
     int setMaxSize = 0;
     switch(type) {
       case "img_sel_qna":
         // Example: with two photos attached, 3 - 2 = 1 more may be chosen; other types leave 0.
         setMaxSize = mSelImgMaxSize - mNowImgMaxSize;
         break;
     }
     final String text = "최대 " + setMaxSize + "장입니다.";
     TedImagePicker.with(this)
         .mediaType(MediaType.IMAGE)
         .max(setMaxSize, text)
         .startMultiImage(new OnMultiSelectedListener() {
           @Override
           public void onSelected(@NotNull List<? extends Uri> list) {
              try {
        if (list.size() > 0) {
            for(int i=0;i< list.size();i++) {
              int is = i + 1;
              DataImgpickv2 item = new DataImgpickv2(is);
              item.imgPath = list.get(i);
              String realPath = MyApplication.getFilePathFromURI(mContext, list.get(i));
              Bitmap bitmap =  MediaStore.Images.Media.getBitmap(getContentResolver(),list.get(i));

              ByteArrayOutputStream stream = new ByteArrayOutputStream();

              // The image is re-encoded at JPEG quality 50, and only these bytes are stored in
              // imgData.
              bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);

              item.imgData = stream.toByteArray();
              item.realPath = realPath;
               switch(type){
                  case "img_sel_qna":
                    listItem_img.add(item);
                    mNowImgMaxSize++;
                    break;
               }
            }
            // Called once after the batch so the add cell sits after all the new photos.
            chkImgDefaultAdd(type);
        }
                }catch (Exception e) {
                  // Pictures added before the failure stay counted, and the add cell is moved
                  // after them.
                  Log.e("img_er",e.toString());
                  myApplication.MakeToast(QnaIns_seller.this, "이미지를 불러오지 못했습니다.").show();
                  chkImgDefaultAdd(type);
                }
           }
         });

    }
    
  // Drops the empty "add image" placeholder and re-adds it at the end while more images may be picked
  public void chkImgDefaultAdd(String type) {
    ArrayList<DataImgpickv2> copy_item = new ArrayList<>();
     switch(type) {
       case "img_sel_qna":
         if(listItem_img != null) {
           for(int i=0;i<listItem_img.size();i++) {
             // Matches the placeholder: empty src_path and neither image bytes nor a URI.
             if(listItem_img.get(i).src_path.equals("") && listItem_img.get(i).imgData == null && listItem_img.get(i).imgPath == null) {
               listItem_img.remove(i);
               Log.e("listItem_img","del : " + i);
               break;
             }
           }
           copy_item.addAll(listItem_img);
           int max = mSelImgMaxSize;
           int now = mNowImgMaxSize;
           // Example: now 3 of max 3 adds no cell, so the grid holds only photos; an empty list
           // always gets one.
           if((now < max) || listItem_img.size() == 0) {
              DataImgpickv2 item = new DataImgpickv2(0);
              listItem_img.add(item);
           }
    
           Log.e("listItem_img","now : " + now + "  max : " + max);
           adapterImg.notifyDataSetChanged();
         }
         break;
     }
  }
  

}
