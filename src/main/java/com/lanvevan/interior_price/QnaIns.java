/*
 * Runs the screen for writing an inquiry: the user picks an inquiry type from a dialog built from
 * MyApplication.dataQnaHead, enters a title and content, attaches up to three photos, and sends
 * everything as one multipart POST. onCreate reads the intent extras, builds the photo grid in
 * UI_UPDATE and wires the buttons in CLICK_EVENT. Tapping submit runs INPUT_CHK, then
 * ProtocolSend, which queues an OkHttp call whose reply goes to HttpResult. listItem_img and
 * mNowImgMaxSize are shared by selImgPick, chkImgDefaultAdd, the grid adapter and ProtocolSend.
 * selImgPick and chkImgDefaultAdd only act on the type "img_sel_qna", the tag the adapter is built
 * with.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.CustomAdapterImg;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

import gun0912.tedimagepicker.builder.TedImagePicker;
import gun0912.tedimagepicker.builder.listener.OnMultiSelectedListener;
import gun0912.tedimagepicker.builder.type.MediaType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class QnaIns extends Activity {
  MyApplication myApplication;
  /**
   * Set to the running instance in onCreate; the image listener passes it to
   * MyApplication.getFilePathFromURI.
   */
  public static Context mContext;
  public enum ACT_TYPE {
    ins_qna
  }
  /**
   * Set just before ProtocolSend and read again by HttpResult to choose how to handle the reply,
   * so it must keep its value until the reply arrives.
   */
  public ACT_TYPE act_type;
  CustomProgressDialog customProgressDialog;

  /**
   * Filled in the same order as MyApplication.dataQnaHead, so a dialog index also indexes that
   * list.
   */
  public CharSequence[] qnaTypes;
  RelativeLayout qna_type_sp;
  TextView qna_type_sp_text;
  public RecyclerView listview_img;
  public CustomAdapterImg adapterImg;

  EditText qna_title;
  EditText qna_content;
  LinearLayout save_submit;
  /**
   * Cap on attached photos; selImgPick asks the picker for this minus mNowImgMaxSize.
   */
  public int mSelImgMaxSize = 3;
  /**
   * Count of photos added so far; selImgPick raises it once per decoded image.
   */
  public int mNowImgMaxSize = 0;
  /**
   * Given to adapterImg by reference, so changes here show after a notify call. Holds the picked
   * photos, followed by an empty placeholder built with 0 while more may be added.
   */
  public ArrayList<DataImgpickv2> listItem_img = new ArrayList<>();

  /**
   * Key of the chosen inquiry head, sent as bd_head_uid; stays empty until a type is picked.
   */
  public String sel_qna_type = "";
  public String bd_type = "";
  /**
   * Only read from the intent for "goods_qna"; otherwise it stays empty and goods_uid is sent as
   * "".
   */
  public String link_uid = "";
  

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qna_ins);
    myApplication= (MyApplication) getApplication();
    mContext = this;
    customProgressDialog = new CustomProgressDialog(this);
    customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    listview_img = (RecyclerView) findViewById(R.id.listview_img);
    qna_type_sp = (RelativeLayout) findViewById(R.id.qna_type_sp);
    qna_type_sp_text = (TextView) findViewById(R.id.qna_type_sp_text);
    qna_title = (EditText) findViewById(R.id.qna_title);
    qna_content = (EditText) findViewById(R.id.qna_content);
    save_submit = (LinearLayout) findViewById(R.id.save_submit);

    Intent intent = getIntent();
    bd_type = intent.getStringExtra("bd_type");
    if(bd_type.equals("goods_qna")) {
      link_uid = intent.getStringExtra("link_uid");
    }
    UI_UPDATE();
    CLICK_EVENT();

  }

  public void UI_UPDATE() {
    // Seeds the placeholder only for an empty list, so photos already in it are kept.
    if(listItem_img.size() <= 0) {
      DataImgpickv2 item = new DataImgpickv2(0);
      listItem_img.add(item);
    }
    adapterImg = new CustomAdapterImg(this, R.layout.item_img_v2, listItem_img, "img_sel_qna");
    adapterImg.setHasStableIds(false);
    listview_img.setNestedScrollingEnabled(false);
    listview_img.setHasFixedSize(true);
    // Three columns fit the three-photo cap: two photos plus the add cell fill one row exactly.
    listview_img.setLayoutManager(new GridLayoutManager(this, 3));
    listview_img.addItemDecoration(new AdapterItemDecoration(this));
    listview_img.setAdapter(adapterImg);
  }

  public void CLICK_EVENT() {
    ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
    back_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    qna_type_sp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Rebuilt on every tap, so the dialog always lists the current dataQnaHead entries.
        qnaTypes = new CharSequence[MyApplication.dataQnaHead.size()];

        for(int i=0; i < MyApplication.dataQnaHead.size(); i++) {
          qnaTypes[i] =MyApplication.dataQnaHead.get(i).name;
        }

        new AlertDialog.Builder(QnaIns.this, R.style.AlertDialogCustom).setTitle("문의 유형 선택").setCancelable(true).setItems(qnaTypes, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialogInterface, int i) {
            // The label doubles as the "type chosen" flag that INPUT_CHK tests.
            qna_type_sp_text.setText(qnaTypes[i].toString());
            // Maps the shown name back to its key; if two heads share a name, the first one's key
            // wins.
            for(Data_ind_cfg item : MyApplication.dataQnaHead) {
              if(item.name.equals(qnaTypes[i].toString())) {
                sel_qna_type = item.key;
                break;
              }
            }
          }
        }).show();
      }
    });

    save_submit.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {
       if(INPUT_CHK()) {
         act_type = ACT_TYPE.ins_qna;
         ProtocolSend(act_type);
       }
     }
   });
  }

  public boolean INPUT_CHK() {
    // Only plain spaces are removed: "   " fails the check, but a tab or line break alone passes.
    if(qna_type_sp_text.getText().toString().replace(" ","").equals("")) {
      myApplication.MakeToast(this, "문의 유형을 선택하세요.").show();
      return false;
    }
    else if(qna_title.getText().toString().replace(" ","").equals("")) {
      myApplication.MakeToast(this, "제목을 선택하세요.").show();
      return false;
    }
    else if(qna_content.getText().toString().replace(" ","").equals("")) {
      myApplication.MakeToast(this, "내용을 선택하세요.").show();
      return false;
    }

    return true;
  }
  
  
   public void selImgPick(String type) {
     int setMaxSize = 0;
     // Any other type leaves setMaxSize at 0.
     switch(type) {
       case "img_sel_qna":
         // Example: with one photo attached, 3 - 1 = 2 more may be picked.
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
              // Items are numbered 1, 2, … within this batch only; 0 is kept for the placeholder.
              int is = i + 1;
              DataImgpickv2 item = new DataImgpickv2(is);
              item.imgPath = list.get(i);
              String realPath = MyApplication.getFilePathFromURI(mContext, list.get(i));
              // The full image is decoded, then re-encoded as JPEG at quality 50; only these
              // compressed bytes are kept for upload.
              Bitmap bitmap =  MediaStore.Images.Media.getBitmap(getContentResolver(),list.get(i));

              ByteArrayOutputStream stream = new ByteArrayOutputStream();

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
            // Run once after the whole batch, so the add cell ends up after the new photos.
            chkImgDefaultAdd(type);
        }
                }catch (Exception e) {
                  // Pictures added before the failure stay in the list and the count. The add cell
                  // is moved after them.
                  Log.e("img_er",e.toString());
                  myApplication.MakeToast(QnaIns.this, "이미지를 불러오지 못했습니다.").show();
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
             // The placeholder is the item with an empty src_path and neither image bytes nor a
             // URI.
             if(listItem_img.get(i).src_path.equals("") && listItem_img.get(i).imgData == null && listItem_img.get(i).imgPath == null) {
               listItem_img.remove(i);
               Log.e("listItem_img","del : " + i);
               break;
             }
           }
           copy_item.addAll(listItem_img);
           int max = mSelImgMaxSize;
           int now = mNowImgMaxSize;
           // Example: now 2, max 3 adds the cell back; now 3 leaves none, so the grid shows just
           // three photos. An empty list always gets one.
           if((now < max) || listItem_img.size() == 0) {
              DataImgpickv2 item = new DataImgpickv2(0);
              listItem_img.add(item);
           }
    
           Log.e("listItem_img","now : " + now + "  max : " + max);
           // A full refresh, because an item may have been removed and another appended.
           adapterImg.notifyDataSetChanged();
         }
         break;
     }
  }
  

  public void ProtocolSend(ACT_TYPE act_type) {
    try {
      String url = MyApplication.AJAX_APP_N_URL + "UTIL_app_bd.php";

      MultipartBody.Builder builder = new MultipartBody.Builder();

      // The debug flag is only sent when AT_DEVICE_CHK is "Y".
      if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
        builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y":"N");
      }
      builder.addFormDataPart("device_id",MyApplication.DEVICE_ID).addFormDataPart("app_type",MyApplication.app_type).addFormDataPart("os_type","aos");

      switch (act_type) {
        case ins_qna : {
          // FORM type makes the body multipart/form-data, which the image parts below need.
          builder.setType(MultipartBody.FORM)
              .addFormDataPart("act_type", act_type.name()).addFormDataPart("bd_head_uid",sel_qna_type).addFormDataPart("bd_type",bd_type)
              .addFormDataPart("bd_title",qna_title.getText().toString()).addFormDataPart("contents",qna_content.getText().toString()).build();
          if(bd_type.equals("goods_qna")) {
            builder.addFormDataPart("goods_uid", link_uid);
          } else {
            builder.addFormDataPart("goods_uid", "");
          }
          // Picked photos (they carry imgData) go up as A_bd_img[]; the empty add cell has none.
          for(int i=0;i<listItem_img.size();i++) {
            // The file name uses the list position, so names stay distinct within one request.
            if(listItem_img.get(i).imgData != null) builder.addFormDataPart("A_bd_img[]", "uploadedfile" + i + ".jpg", RequestBody.create(MultipartBody.FORM, listItem_img.get(i).imgData));
          }
          break;
        }
      }

      MultipartBody postBodyImage = builder.build();

      Request request = new Request.Builder().url(url).post(postBodyImage).build();
      myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));
      OkHttpClient.Builder b = new OkHttpClient.Builder();
      // No response cache and two-minute read and write timeouts, leaving room for image uploads.
      b.cache(null);
      b.readTimeout(2, TimeUnit.MINUTES);
      b.writeTimeout(2, TimeUnit.MINUTES);
      OkHttpClient client = b.build();
      // enqueue returns at once; the callbacks run on an OkHttp worker thread, not the UI thread.
      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(@NotNull Call call, @NotNull IOException e) {
          // A failed call is logged through Log_message.
          myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
        }

        @Override
        public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
          // The body can be read only once, so the string is passed on as is.
          String result = response.body().string();
          HttpResult(result);
        }
      });

    } catch (Exception e) {
      Log.e("JSONException", "JSONException : " + e.toString());
      customProgressDialog.dismiss();
    }
  }

  public void HttpResult(final String result) {
    myApplication.Log_message("http_result", result);
    // Toasts, finish and calls into other activities must run on the main thread, so the work is
    // posted to the main looper with a 100 ms delay.
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          JSONObject jsonObject = new JSONObject(result);
          switch (act_type) {
            case ins_qna : {
              // Any result other than "OK" shows the server's err_msg and keeps the screen open
              // for another try.
              if(jsonObject.getString("result").equals("OK")) {

                // Refreshes the goods inquiry list if its static context is set: it clears the
                // list and requests my_bd_list again.
                if(QnaCusGoodsList.mContext != null) {
                  ((QnaCusGoodsList) QnaCusGoodsList.mContext).Remove_list();
                  ((QnaCusGoodsList) QnaCusGoodsList.mContext).act_type = QnaCusGoodsList.ACT_TYPE.my_bd_list;
                  ((QnaCusGoodsList) QnaCusGoodsList.mContext).ProtocolSend(((QnaCusGoodsList) QnaCusGoodsList.mContext).act_type);
                }
                // Recreates the inquiry list screen so it loads again with the new entry.
                if(QnaList.mContext != null) {
                  ((QnaList) QnaList.mContext).recreate();
                }
                
                myApplication.MakeToast (QnaIns.this, "작성되었습니다.").show();
                finish();
              }
              else {
                myApplication.MakeToast(QnaIns.this, jsonObject.getString("err_msg")).show();
              }

              break;
            }
          }
        } catch (Exception e) {
          myApplication.Log_message("Exception_result", e.toString());
          if(customProgressDialog.isShowing()){
            customProgressDialog.dismiss();
          }
        }
        // Also covers the success path, so the dialog is closed whichever branch ran.
        if(customProgressDialog.isShowing()){
          customProgressDialog.dismiss();
        }
      }
    }, 100);
    
  }

}
