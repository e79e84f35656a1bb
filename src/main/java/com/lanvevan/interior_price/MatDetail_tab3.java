/*
 * Builds the third tab of the goods detail screen as a read-only sheet: the constructor inflates
 * its layout, looks up fifteen TextViews and fills them once from the Data_goods passed in. Like
 * the second tab, it needs MatDetail.mContext to be the running MatDetail activity, whose
 * myApplication and progress dialog it uses. ProtocolSend and HttpResult follow the same pattern:
 * an asynchronous multipart post, then a delayed parse on the main thread that ends by closing the
 * activity's progress dialog.
 */
package com.lanvevan.interior_price;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.interior_price.data.Data_goods;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MatDetail_tab3 {
    MyApplication myApplication;
    /**
     * Evaluated before the constructor body and overwritten there; the cast fails unless
     * MatDetail.mContext already holds a MatDetail.
     */
    public LayoutInflater Inflater = ((MatDetail) MatDetail.mContext).getLayoutInflater();
    public Data_goods dataGoods;
    public LinearLayout in_layout;
    public ACT_TYPE act_type;
    public enum ACT_TYPE{
    }

    /**
     * Each of these fifteen fields is the value cell of one row in the tab layout, and each is
     * written only by UI_UPDATE.
     */
    TextView goods_type_name_val;
    TextView goods_name_val;
    TextView make_nation_val;
    TextView maker_name_val;
    TextView goods_cnt_val;
    TextView sc_code_val;
    TextView goods_code_model_name_val;
    TextView brand_name_val;
    TextView color_val;
    TextView pack_type_pack_in_cnt_val;
    TextView pack_in_cnt_unit_info_val;
    TextView spec_1_val;
    TextView spec_2_val;
    TextView spec_3_val;
    TextView goods_content_val;

    public MatDetail_tab3(Data_goods dataGoods_) {
        Inflater = (LayoutInflater) MatDetail.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataGoods = dataGoods_;
        myApplication = ((MatDetail)MatDetail.mContext).myApplication;
        // No parent is given, so every lookup below searches only this detached layout.
        in_layout = (LinearLayout) Inflater.inflate(R.layout.mat_detail_tab3, null);
        goods_type_name_val = in_layout.findViewById(R.id.goods_type_name_val);
        goods_name_val = in_layout.findViewById(R.id.goods_name_val);
        make_nation_val = in_layout.findViewById(R.id.make_nation_val);
        maker_name_val = in_layout.findViewById(R.id.maker_name_val);
        goods_cnt_val = in_layout.findViewById(R.id.goods_cnt_val);
        sc_code_val = in_layout.findViewById(R.id.sc_code_val);
        goods_code_model_name_val = in_layout.findViewById(R.id.goods_code_model_name_val);
        brand_name_val = in_layout.findViewById(R.id.brand_name_val);
        color_val = in_layout.findViewById(R.id.color_val);
        pack_type_pack_in_cnt_val = in_layout.findViewById(R.id.pack_type_pack_in_cnt_val);
        pack_in_cnt_unit_info_val = in_layout.findViewById(R.id.pack_in_cnt_unit_info_val);
        spec_1_val = in_layout.findViewById(R.id.spec_1_val);
        spec_2_val = in_layout.findViewById(R.id.spec_2_val);
        spec_3_val = in_layout.findViewById(R.id.spec_3_val);
        goods_content_val = in_layout.findViewById(R.id.goods_content_val);
        // Must follow every lookup above, because UI_UPDATE writes to all fifteen views.
        UI_UPDATE();
        CLICK_EVENT();

    }

    /**
     * Touches views, so it must run on the main thread; the constructor calls it once, and later
     * changes to dataGoods show only if it is called again.
     */
    public void UI_UPDATE(){

        goods_type_name_val.setText(dataGoods.goods_type_name);
        // Shows the name with the code in brackets: goods_name Tile and goods_code A12 give
        // Tile(A12); Java string concatenation prints a null part as the text null.
        goods_name_val.setText(dataGoods.goods_name+"("+dataGoods.goods_code+")");
        make_nation_val.setText(dataGoods.make_nation);
        maker_name_val.setText(dataGoods.maker_name);
        // The count, formatted by myApplication.comStr, is wrapped between 총 and 개.
        goods_cnt_val.setText("총 "+myApplication.comStr(dataGoods.goods_cnt)+"개");
        sc_code_val.setText(dataGoods.sc_code);
        // Code and model are joined with a slash, for example A12 / M-3.
        goods_code_model_name_val.setText(dataGoods.goods_code+" / "+dataGoods.model_name);
        brand_name_val.setText(dataGoods.brand_name);
        color_val.setText(dataGoods.color);
        // Pack type sits beside the per-pack count, and the count also goes through comStr.
        pack_type_pack_in_cnt_val.setText(dataGoods.pack_type+" / "+myApplication.comStr(dataGoods.pack_in_cnt));
        // Unit type sits beside the size string, and both are shown as stored.
        pack_in_cnt_unit_info_val.setText(dataGoods.pack_in_cnt_unit_type+" / "+dataGoods.pack_const_size_str);
        spec_1_val.setText(dataGoods.spec_1);
        spec_2_val.setText(dataGoods.spec_2);
        spec_3_val.setText(dataGoods.spec_3);
        // The long description comes from the memo field.
        goods_content_val.setText(dataGoods.memo);

    }

    public void CLICK_EVENT(){

    }

    public void ProtocolSend(ACT_TYPE act_type_) {
        try {

            // A fixed script name appended to the base URL from MyApplication.
            String JSON_URL = MyApplication.AJAX_APP_N_URL + "주소값.php";

            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            // AT_app_debug is added only when AT_DEVICE_CHK is "Y", carrying Y or N from
            // AT_DEBUG_MODE.
            if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
                multipartBuilder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y":"N");
            }

            multipartBuilder.addFormDataPart("device_id", MyApplication.DEVICE_ID);
            multipartBuilder.addFormDataPart("app_type", MyApplication.app_type);
            multipartBuilder.addFormDataPart("os_type", "aos");

            MultipartBody multipartBody = multipartBuilder.build();

            Request request = new Request.Builder().url(JSON_URL).post(multipartBody).build();
            myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

            // 이거 콜백임..
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A new client is built for each call: no cache, and reads or writes may wait two
            // minutes before the call fails.
            builder.cache(null);
            builder.readTimeout(2,TimeUnit.MINUTES);
            builder.writeTimeout(2,TimeUnit.MINUTES);
            OkHttpClient okHttpClient = builder.build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 통신 실패
                    myApplication.Log_message("error", "e : "+e+"\n\ncall : "+call.toString());
                    // The failure arrives on an OkHttp thread, so the dialog is closed from the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if(((MatDetail)MatDetail.mContext).customProgressDialog.isShowing()) {((MatDetail)MatDetail.mContext).customProgressDialog.dismiss();}
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // 통신 성공 (데이터는 response.body().string())
                    final String result = response.body().string();
                    // The body is read on the worker thread, and HttpResult takes over from here.
                    HttpResult(result);
                }

            });

        } catch (Exception e) {
            // Catches build or enqueue errors on the calling thread, where the dialog can be
            // closed at once.
            Log.e("JSONException", "JSONException : " + e.toString());
            ((MatDetail) MatDetail.mContext).customProgressDialog.dismiss();
        }
    }

    public void HttpResult(String result){
        myApplication.Log_message("http_result",result);

        // Waits 100 ms and then parses on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                try {

                    JSONObject RS_data = new JSONObject(result);


                } catch (Exception e) {
                    // Malformed JSON, or JSON that is not an object, lands here.
                    myApplication.Log_message("Exception_result",e.toString());

                    if(((MatDetail)MatDetail.mContext).customProgressDialog.isShowing()) {((MatDetail)MatDetail.mContext).customProgressDialog.dismiss();}
                }

                // Closes the dialog after a successful parse; after the catch it is already
                // closed, and isShowing skips it.
                if(((MatDetail)MatDetail.mContext).customProgressDialog.isShowing()) {((MatDetail)MatDetail.mContext).customProgressDialog.dismiss();}
            }
        },100);
    }
}
