/*
 * Lets a user file or edit an after-service request, or, for any app type other than client, post
 * a reply with a status, attaching up to mSelImgMaxSize photos. In edit mode onCreate first
 * fetches the stored record through ProtocolSend, and HttpResult fills dataAs and the image list
 * before UI_UPDATE and CLICK_EVENT run; otherwise those two run at once. Picked photos become JPEG
 * bytes and are kept in listItem_img beside server images and an empty add slot, with
 * mNowImgMaxSize tracking how many slots are taken. Saving posts a multipart form and, on success,
 * refreshes the detail and list screens through their static contexts before closing.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.data.Data_as;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class AsIns extends Activity {
    /**
     * Set to the newest instance in onCreate; used as the context for the status dialog and for
     * resolving picked URIs to file paths.
     */
    public static Context mContext;
    /**
     * ins_type comes from the intent: "mod" edits an existing record and any other value creates
     * one. link_uid is sent as prj_uid, and as_uid names the record to load, update or reply to.
     */
    public String ins_type = "ins", link_uid = "", as_uid = "";
    MyApplication myApplication;
    CustomProgressDialog customProgressDialog;
    public CustomAdapterImg adapterImg;
    public RecyclerView listview_img;
    /**
     * mSelImgMaxSize is the slot limit. mNowImgMaxSize counts the images held: those added through
     * the picker and those loaded in get_as_info.
     */
    public int mSelImgMaxSize = 3, mNowImgMaxSize = 0;
    /**
     * Grid items of three kinds: server images with src_path set, picked images with imgPath and
     * imgData set, and an add slot recognised by an empty src_path and null imgData and imgPath.
     */
    public ArrayList<DataImgpickv2> listItem_img = new ArrayList<>();
    public Data_as dataAs = new Data_as();
    /**
     * Ids sent as A_del_file_uid[] with each save; empty entries are skipped when the form is
     * built.
     */
    public ArrayList<String> A_del_file_uid = new ArrayList<>();
    /**
     * Set at every ProtocolSend call site and read by HttpResult to choose how to parse the reply,
     * so it must name the request whose reply is pending.
     */
    public ACT_TYPE act_type;
    TextView title_name, content_title, as_ins_btn_text, status_sp_text;
    LinearLayout title_panel, status_panel, as_ins_btn;
    EditText as_title, as_memo;
    RelativeLayout status_sp;
    /**
     * Status key sent as as_status; it comes from the loaded record in edit mode or from the
     * status dialog.
     */
    public String sel_status = "";
    /**
     * Names shown in the status dialog, rebuilt on each tap.
     */
    public CharSequence[] arrStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.as_ins);
        myApplication = (MyApplication) getApplication();
        mContext = AsIns.this;
        customProgressDialog = new CustomProgressDialog(this);
        // A transparent window background leaves only the dialog's own drawn content visible.
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        listview_img = findViewById(R.id.listview_img);
        listview_img.addItemDecoration(new AdapterItemDecoration(AsIns.this));
        title_name = findViewById(R.id.title_name);
        title_panel = findViewById(R.id.title_panel);
        as_title = findViewById(R.id.as_title);
        content_title = findViewById(R.id.content_title);
        as_memo = findViewById(R.id.as_memo);
        as_ins_btn = findViewById(R.id.as_ins_btn);
        as_ins_btn_text = findViewById(R.id.as_ins_btn_text);
        status_panel = findViewById(R.id.status_panel);
        status_sp = findViewById(R.id.status_sp);
        status_sp_text = findViewById(R.id.status_sp_text);
        Intent intent = getIntent();
        ins_type = intent.getStringExtra("ins_type");
        link_uid = intent.getStringExtra("link_uid");

        // Edit mode defers UI_UPDATE and CLICK_EVENT until get_as_info returns, so the inputs are
        // filled from dataAs and the loaded images are already in listItem_img when initImgSel
        // appends the add slot.
        if (ins_type.equals("mod")) {
            as_uid = intent.getStringExtra("as_uid");
            ProtocolSend(act_type = ACT_TYPE.get_as_info);
        } else {
            // A const reply targets an existing request, so its as_uid is read even when creating.
            if (MyApplication.app_type.equals("const")) {
                as_uid = intent.getStringExtra("as_uid");
            }
            UI_UPDATE();
            CLICK_EVENT();
        }
    }

    /**
     * Sets labels and visibility by app type: client gets the title field and no status row, every
     * other type gets reply wording and the status row. Then it builds the image grid and, in edit
     * mode, copies dataAs into the inputs, taking the memo from as_memo for clients and from
     * reply_memo otherwise.
     */
    public void UI_UPDATE() {
        if (MyApplication.app_type.equals("client")) {
            title_panel.setVisibility(View.VISIBLE);
            as_ins_btn_text.setText("A/S 신청");
            status_panel.setVisibility(View.GONE);
        } else {
            title_panel.setVisibility(View.GONE);
            title_name.setText("A/S 업체 답변 등록");
            as_ins_btn_text.setText("A/S 답변 등록");
            content_title.setText("A/S 답변 내용");
            as_memo.setHint("A/S 답변 내용을 입력하세요.");
            status_panel.setVisibility(View.VISIBLE);
        }
        // initImgSel appends the add slot after any images already in the list and attaches a
        // fresh adapter.
        initImgSel();
        if (ins_type.equals("mod")) {
            if (MyApplication.app_type.equals("client")) {
                as_title.setText(dataAs.as_title);
            }
            // Only const prefills the status; sel_status gets the stored key, so a save without
            // opening the dialog resends it.
            if (MyApplication.app_type.equals("const")) {
                sel_status = dataAs.as_status;
                status_sp_text.setText(dataAs.as_status_name);
            }
            as_memo.setText(MyApplication.app_type.equals("client") ? dataAs.as_memo : dataAs.reply_memo);
        }
    }

    /**
     * Wires the back, status and submit buttons. Because it runs after the form is filled, in edit
     * mode no button responds until the load succeeds.
     */
    public void CLICK_EVENT() {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        status_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are read from MyApplication.DataAsStatus at tap time, so the dialog
                // reflects that list's current contents.
                arrStatus = new CharSequence[MyApplication.DataAsStatus.size()];
                for (int i = 0; i < MyApplication.DataAsStatus.size(); i++)
                    arrStatus[i] = MyApplication.DataAsStatus.get(i).name;
                AlertDialog.Builder alert_sp = new AlertDialog.Builder(mContext, R.style.AlertDialogCustom);
                alert_sp.setTitle("상태를 선택하세요.").setCancelable(true).setItems(arrStatus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        status_sp_text.setText(arrStatus[which].toString());
                        // Maps the chosen name back to its key by the first matching name; if two
                        // entries share a name, the first entry's key wins.
                        for (Data_ind_cfg dataIndCfg : MyApplication.DataAsStatus) {
                            if (dataIndCfg.name.equals(arrStatus[which].toString())) {
                                sel_status = dataIndCfg.key;
                                break;
                            }
                        }
                    }
                });
                alert_sp.show();
            }
        });

        as_ins_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only if INPUT_CHK passes; client saves the request itself, and
                // every other type saves a reply.
                if (INPUT_CHK()) {
                    if (MyApplication.app_type.equals("client")) {
                        ProtocolSend(act_type = ACT_TYPE.save_as_info);
                    } else {
                        ProtocolSend(act_type = ACT_TYPE.save_as_reply);
                    }
                }
            }
        });

    }

    /**
     * Checks in order and stops at the first failure with a toast: the title for client, the
     * status label for const, then the memo for all. Only spaces are stripped before the empty
     * test, so text made only of tabs or newlines passes. For const the label text is tested, not
     * sel_status.
     */
    public boolean INPUT_CHK() {
        if (MyApplication.app_type.equals("client") && as_title.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(AsIns.this, "제목을 입력하세요.").show();
            return false;
        } else if (MyApplication.app_type.equals("const") && status_sp_text.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(AsIns.this, "A/S 상태를 선택하세요.").show();
            return false;
        } else if (as_memo.getText().toString().replace(" ", "").equals("")) {
            myApplication.MakeToast(AsIns.this, "내용을 입력하세요.").show();
            return false;
        } else {
            return true;
        }

    }

    /**
     * Appends an add slot while the list holds fewer than mSelImgMaxSize items: two loaded images
     * get a third item as the slot, three get none. It then shows a three-column grid with a new
     * adapter in "as_ins" mode.
     */
    public void initImgSel() {
        if (listItem_img.size() < mSelImgMaxSize) {
            DataImgpickv2 dataSangD = new DataImgpickv2(listItem_img.size() - 1);
            listItem_img.add(dataSangD);
        }
        adapterImg = new CustomAdapterImg(AsIns.this, R.layout.item_img_v2, listItem_img, "as_ins");
        adapterImg.setHasStableIds(false);

        // Nested scrolling is turned off so the enclosing scroll container handles the gestures;
        // the fixed-size flag tells RecyclerView that item changes don't resize it.
        listview_img.setNestedScrollingEnabled(false);
        listview_img.setHasFixedSize(true);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(AsIns.this, 3);
        listview_img.setLayoutManager(mGridLayoutManager);
        listview_img.setAdapter(adapterImg);
    }

    /**
     * The picker is capped at the free slots: with one loaded image, maxSize is 3 - 1 = 2. Each
     * chosen URI is resolved to a file path for its EXIF orientation, then decoded, rotated by
     * that angle and stored in imgData as JPEG at quality 50, with imgPath and realPath kept as
     * well.
     */
    public void selImgPick() {
        int maxSize = mSelImgMaxSize - mNowImgMaxSize;
        TedImagePicker.with(AsIns.this).mediaType(MediaType.IMAGE).max(maxSize, "최대 " + maxSize + "장입니다.").startMultiImage(new OnMultiSelectedListener() {
            @Override
            public void onSelected(@NotNull List<? extends Uri> uriList) {
                try {
                    // An empty selection leaves the list and the counter unchanged.
                    if (uriList.size() > 0) {
                        for (int i = 0; i < uriList.size(); i++) {
                            DataImgpickv2 dataImgpick = new DataImgpickv2(i + 1);
                            dataImgpick.imgPath = uriList.get(i);
                            String absolutePath = MyApplication.getFilePathFromURI(mContext, uriList.get(i));
                            // The orientation tag is read from the file path; an image without the
                            // tag defaults to ORIENTATION_NORMAL, which maps to no rotation.
                            ExifInterface exif = new ExifInterface(absolutePath);
                            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            int degrees = myApplication.exifOrientationToDegrees(orientation);
                            Bitmap uriBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uriList.get(i));
                            uriBitmap = myApplication.rotate(uriBitmap, degrees);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            uriBitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                            dataImgpick.imgData = stream.toByteArray();
                            dataImgpick.realPath = absolutePath;
                            listItem_img.add(dataImgpick);
                            // Entries loaded from the server in get_as_info are counted there.
                            mNowImgMaxSize++;
                        }
                        // chkImgDefaultAdd moves the add slot to the end, or drops it once every
                        // slot is filled.
                        chkImgDefaultAdd();
                    }
                } catch (Exception e) {
                    Log.e("img_er", e.toString());
                    myApplication.MakeToast(AsIns.this, "이미지를 불러오지 못했습니다.").show();
                    chkImgDefaultAdd();
                }

            }
        });
    }

    /**
     * Removes the first add slot, then appends a new one at the end if slots remain or the list is
     * empty, and refreshes the adapter. Example with limit 3: one loaded image, then the slot,
     * then two picks gives a count of 3; the slot is removed and 3 > 3 fails, so none is re-added.
     * With one pick instead, the count is 2 and a slot returns at the end.
     */
    public void chkImgDefaultAdd() {
        int limit = 0;
        int picked = 0;
        if (listItem_img != null) {
            for (int i = 0; i < listItem_img.size(); i++) {
                // An item with no server path, no bytes and no URI is the add slot; the break
                // means only the first one found is removed.
                if (listItem_img.get(i).src_path.equals("") && listItem_img.get(i).imgData == null && listItem_img.get(i).imgPath == null) {
                    listItem_img.remove(i);
                    Log.e("asIns", "del : " + i);
                    break;
                }
            }
            limit = mSelImgMaxSize;
            picked = mNowImgMaxSize;

            // An empty list always gets a slot, so the grid is never blank.
            if (limit > picked || listItem_img.size() == 0) {
                listItem_img.add(new DataImgpickv2(0L));
                Log.e("asIns", "신규 item_생성 : " + listItem_img.size());
            }
            Log.e("asIns", "now : " + limit + "  max : " + picked);
            adapterImg.notifyDataSetChanged();
        }
    }

    /**
     * Rotates by angle degrees with filtering, recycles the source bitmap and returns the rotated
     * image as PNG bytes at quality 100; the source must not be drawn after this call.
     */
    private byte[] imgRotate(Bitmap bitmap, int angle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Each name is sent verbatim as the act_type form field through action.name().
     */
    public enum ACT_TYPE {
        save_as_info, save_as_reply, get_as_info
    }

    /**
     * Builds a multipart POST to UTIL_as.php with device, app type and OS fields plus
     * action-specific parts, then sends it asynchronously with two-minute read and write timeouts.
     * A reply body goes to HttpResult; a transport failure is handled in onFailure on the main
     * thread.
     */
    public void ProtocolSend(final ACT_TYPE action) {
        try {
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_as.php";
            final MultipartBody.Builder requestBody = new MultipartBody.Builder();
            // The debug-mode part is added only when AT_DEVICE_CHK is "Y".
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                requestBody.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
            }
            switch (action) {
                case get_as_info:
                    requestBody.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                            .addFormDataPart("app_type", MyApplication.app_type)
                            .addFormDataPart("os_type", "aos")
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", action.name())
                            .addFormDataPart("as_uid", as_uid).build();

                    break;
                case save_as_info:
                    requestBody.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                            .addFormDataPart("app_type", MyApplication.app_type)
                            .addFormDataPart("os_type", "aos");
                    // A new request has no as_uid yet, so it is sent only when editing.
                    if (ins_type.equals("mod"))
                        requestBody.addFormDataPart("as_uid", as_uid);
                    requestBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", action.name())
                            .addFormDataPart("prj_uid", link_uid)
                            .addFormDataPart("as_title", as_title.getText().toString())
                            .addFormDataPart("as_memo", as_memo.getText().toString()).build();
                    if (A_del_file_uid.size() > 0) {
                        for (int i = 0; i < A_del_file_uid.size(); i++) {
                            Log.e("A_del_file_uid", A_del_file_uid.get(i));
                            if (!A_del_file_uid.get(i).equals("")) {
                                requestBody.addFormDataPart("A_del_file_uid[]", A_del_file_uid.get(i));
                            }
                        }
                    }
                    // Only items with an imgPath, which are the newly picked ones, are uploaded;
                    // loaded images carry only src_path, and the slot has neither. File names use
                    // the list index, so a picked image at index 2 goes as uploadedfile2.jpg and
                    // the numbering can have gaps.
                    for (int i = 0; i < listItem_img.size(); i++) {
                        if (listItem_img.get(i).imgPath != null) {
                            requestBody.addFormDataPart("A_as_img[]", "uploadedfile" + i + ".jpg", RequestBody.create(MultipartBody.FORM, listItem_img.get(i).imgData));
                        }
                    }
                    break;
                // A reply always names as_uid and sends the selected status key together with the
                // memo as the reply text.
                case save_as_reply:
                    requestBody.addFormDataPart("device_id", MyApplication.DEVICE_ID)
                            .addFormDataPart("app_type", MyApplication.app_type)
                            .addFormDataPart("os_type", "aos")
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", action.name())
                            .addFormDataPart("as_uid", as_uid)
                            .addFormDataPart("prj_uid", link_uid)
                            .addFormDataPart("as_status", sel_status)
                            .addFormDataPart("as_reply_memo", as_memo.getText().toString()).build();
                    if (A_del_file_uid.size() > 0) {
                        for (int i = 0; i < A_del_file_uid.size(); i++) {
                            Log.e("A_del_file_uid", A_del_file_uid.get(i));
                            if (!A_del_file_uid.get(i).equals("")) {
                                requestBody.addFormDataPart("A_del_file_uid[]", A_del_file_uid.get(i));
                            }
                        }
                    }
                    // Same upload rule as for a request, under the reply image field name.
                    for (int i = 0; i < listItem_img.size(); i++) {
                        if (listItem_img.get(i).imgPath != null) {
                            requestBody.addFormDataPart("A_prj_as_reply_img[]", "uploadedfile" + i + ".jpg", RequestBody.create(MultipartBody.FORM, listItem_img.get(i).imgData));
                        }
                    }
                    break;
            }
            // The final body includes every part added above for the chosen action.
            MultipartBody mBody = requestBody.build();

            final Request request = new Request.Builder().url(url).post(mBody).build();
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .cache(null);
            client.readTimeout(2, TimeUnit.MINUTES);
            client.writeTimeout(2, TimeUnit.MINUTES);
            client.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are logged and shown to the user. A failed load closes the screen.
                    myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (customProgressDialog.isShowing())
                                customProgressDialog.dismiss();
                            myApplication.MakeToast(AsIns.this, "네트워크 오류가 발생했습니다.").show();
                            if (action == ACT_TYPE.get_as_info) {
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String result = response.body().string();
                    HttpResult(result);
                }
            });

        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Parses the reply on the main thread after a 100 ms delay and picks the branch by the
     * act_type field, not by the action that was sent.
     */
    public void HttpResult(final String result) {
        myApplication.Log_message("http_result", result);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    switch (act_type) {
                        case save_as_info:
                        case save_as_reply:
                            // Only a result of "OK" counts as success; any other value shows the
                            // server's err_msg and leaves the form open for another try.
                            if (jsonObject.getString("result").equals("OK")) {
                                if (ins_type.equals("mod")) {
                                    myApplication.MakeToast(AsIns.this, "수정되었습니다.").show();
                                } else {
                                    myApplication.MakeToast(AsIns.this, "등록되었습니다.").show();
                                }
                                // Refreshes other open screens through their static contexts
                                // before this one closes. Each refresh is skipped when that
                                // context is null, and the detail's also when it is destroyed.
                                if (((AsDetail) AsDetail.mContext) != null && !((AsDetail) AsDetail.mContext).isDestroyed()) {
                                    ((AsDetail) AsDetail.mContext).recreate();
                                }
                                if (((AsReqList) AsReqList.mContext) != null) {
                                    ((AsReqList) AsReqList.mContext).Remove_list();
                                    ((AsReqList) AsReqList.mContext).ProtocolSend(((AsReqList) AsReqList.mContext).act_type = AsReqList.ACT_TYPE.get_as_list);
                                }
                                finish();
                            } else {
                                myApplication.MakeToast(AsIns.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;
                        case get_as_info:
                            if (jsonObject.getString("result").equals("OK")) {
                                // Each field falls back to an empty string when absent, but a
                                // missing prj_as_info object or image array throws into the catch
                                // below.
                                JSONObject prj_data = jsonObject.getJSONObject("prj_as_info");
                                dataAs.prj_as_uid = prj_data.optString("prj_as_uid", "");
                                dataAs.reg_date = prj_data.optString("reg_date", "");
                                dataAs.reg_time = prj_data.optString("reg_time", "");
                                dataAs.reg_mem_uid = prj_data.optString("reg_mem_uid", "");
                                dataAs.prj_uid = prj_data.optString("prj_uid", "");
                                dataAs.customer_uid = prj_data.optString("customer_uid", "");
                                dataAs.as_title = prj_data.optString("as_title", "");
                                dataAs.as_memo = prj_data.optString("as_memo", "");
                                dataAs.as_status = prj_data.optString("as_status", "");
                                dataAs.as_status_date = prj_data.optString("as_status_date", "");
                                dataAs.as_status_time = prj_data.optString("as_status_time", "");
                                dataAs.as_status_mem_uid = prj_data.optString("as_status_mem_uid", "");
                                dataAs.reply_memo = prj_data.optString("reply_memo", "");
                                dataAs.mod_date = prj_data.optString("mod_date", "");
                                dataAs.mod_time = prj_data.optString("mod_time", "");
                                dataAs.mod_mem_uid = prj_data.optString("mod_mem_uid", "");
                                dataAs.as_status_name = prj_data.optString("as_status_name", "");
                                dataAs.as_status_color = prj_data.optString("as_status_color", "");
                                dataAs.mod_btn_flag = prj_data.optString("mod_btn_flag", "");
                                dataAs.cancel_btn_flag = prj_data.optString("cancel_btn_flag", "");
                                dataAs.as_status_name = prj_data.optString("as_status_name", "");
                                // The client reads request images from A_as_img, other types read
                                // reply images from A_as_reply_img; both end up in dataAs.A_as_img
                                // and then in listItem_img. Each item keeps img_uid also as delUid
                                // and the URL as src_path, so it is shown as a loaded image and
                                // never re-uploaded.
                                if(MyApplication.app_type.equals("client")) {
                                    JSONArray A_as_img = jsonObject.getJSONArray("A_as_img");
                                    if (A_as_img.length() > 0) {
                                        for (int i = 0; i < A_as_img.length(); i++) {
                                            JSONObject dataJson = A_as_img.getJSONObject(i);
                                            DataImgpickv2 dataImgpickv2 = new DataImgpickv2(i);
                                            dataImgpickv2.img_uid = dataJson.optString("img_uid", "");
                                            dataImgpickv2.delUid = dataJson.optString("img_uid", "");
                                            dataImgpickv2.src_path = dataJson.optString("img_url", "");
                                            dataAs.A_as_img.add(dataImgpickv2);
                                        }
                                        listItem_img.addAll(dataAs.A_as_img);
                                    }
                                }else{
                                    JSONArray A_as_img = jsonObject.getJSONArray("A_as_reply_img");
                                    if (A_as_img.length() > 0) {
                                        for (int i = 0; i < A_as_img.length(); i++) {
                                            JSONObject dataJson = A_as_img.getJSONObject(i);
                                            DataImgpickv2 dataImgpickv2 = new DataImgpickv2(i);
                                            dataImgpickv2.img_uid = dataJson.optString("img_uid", "");
                                            dataImgpickv2.delUid = dataJson.optString("img_uid", "");
                                            dataImgpickv2.src_path = dataJson.optString("img_url", "");
                                            dataAs.A_as_img.add(dataImgpickv2);
                                        }
                                        listItem_img.addAll(dataAs.A_as_img);
                                    }
                                }
                                // Loaded images take slots too, so the picker offers only the rest.
                                mNowImgMaxSize += dataAs.A_as_img.size();
                                // Running the form setup only now lets initImgSel see the loaded
                                // images and the inputs see dataAs.
                                UI_UPDATE();
                                CLICK_EVENT();
                            } else {
                                myApplication.MakeToast(AsIns.this, jsonObject.getString("err_msg")).show();
                                return;
                            }
                            break;
                    }
                } catch (Exception e) {
                    myApplication.Log_message("Exception_result", e.toString());
                    myApplication.MakeToast(AsIns.this, "요청을 처리하지 못했습니다.").show();
                    if (customProgressDialog.isShowing())
                        customProgressDialog.dismiss();
                    // A failed load leaves the edit form without handlers, so it is closed.
                    if (act_type == ACT_TYPE.get_as_info) {
                        finish();
                    }
                }
                // Success and caught errors both end with the dialog dismissed here; the returns
                // after a server error leave run before reaching this line.
                if (customProgressDialog.isShowing())
                    customProgressDialog.dismiss();
            }
        }, 100);
    }


}
