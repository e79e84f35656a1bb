/*
 * Builds the second tab of a goods detail screen: the constructor inflates a layout holding a
 * two-column grid and fills it with five goods entries that carry only the same image URL. It
 * relies on the static MatDetail.mContext being the running MatDetail activity, whose
 * myApplication and customProgressDialog it reuses. ProtocolSend posts a multipart form
 * asynchronously with OkHttp and hands the body text to HttpResult. HttpResult parses it on the
 * main thread after a 100 ms delay, and both the failure path and the result path end by closing
 * the progress dialog if it is showing.
 */
package com.lanvevan.interior_price;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_goods;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2x;
import com.lanvevan.interior_price.utility.CustomAdapterMat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class MatDetail_tab2 {
    MyApplication myApplication;
    /**
     * This initializer runs before the constructor body and already casts MatDetail.mContext to
     * MatDetail, so building this object before that activity is set throws; the constructor then
     * replaces the inflater with the system service.
     */
    public LayoutInflater Inflater = ((MatDetail) MatDetail.mContext).getLayoutInflater();
    public Data_goods dataGoods;
    public LinearLayout in_layout;
    public ACT_TYPE act_type;
    public enum ACT_TYPE{
    }

    /**
     * Filled only by makePlaceholderList, which adds five entries per call.
     */
    public ArrayList<Data_goods> listItem_etc_mat = new ArrayList<Data_goods>();
    public CustomAdapterMat adapterEtcMat;
    public RecyclerView listview_etc_mat;

    public MatDetail_tab2(Data_goods dataGoods_) {
        Inflater = (LayoutInflater) MatDetail.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dataGoods = dataGoods_;
        myApplication = ((MatDetail)MatDetail.mContext).myApplication;
        // Inflated with no parent, so in_layout stays detached until some container adds it, and
        // the lookup below searches only inside it.
        in_layout = (LinearLayout) Inflater.inflate(R.layout.mat_detail_tab2, null);
        listview_etc_mat = in_layout.findViewById(R.id.listview_etc_mat);
        UI_UPDATE();
        CLICK_EVENT();
        // Must come after listview_etc_mat is found, since this call configures that view.
        makePlaceholderList();

    }

    public void UI_UPDATE(){

    }

    public void CLICK_EVENT(){

    }

    public void makePlaceholderList(){

        // Five items in a two-column grid lay out as three rows, with one cell in the last row.
        for (int i=0; i<5; i++){
            Data_goods tmp_data = new Data_goods();
            tmp_data.img_url = "https://image.ohou.se/i/bucketplace-v2-development/uploads/productions/158875045431629549.jpg?gif=1&w=640&h=640&c=c";
            listItem_etc_mat.add(tmp_data);
        }


        // The adapter is created after the list is filled, so the grid starts with all five items.
        adapterEtcMat = new CustomAdapterMat(MatDetail.mContext, R.layout.item_goods, listItem_etc_mat, "");
        adapterEtcMat.setHasStableIds(false);
        // With nested scrolling off, an enclosing scroll container takes the scroll instead of
        // this list; fixed size tells RecyclerView that item changes do not resize the view
        // itself.
        listview_etc_mat.setNestedScrollingEnabled(false);
        listview_etc_mat.setHasFixedSize(true);
        listview_etc_mat.setLayoutManager(new GridLayoutManager(MatDetail.mContext, 2));
        // A second call of this method would stack another decoration and append five more items,
        // so it runs once, from the constructor.
        listview_etc_mat.addItemDecoration(new AdapterItemDecoration_2x(MatDetail.mContext));
        listview_etc_mat.setAdapter(adapterEtcMat);

    }

    public void ProtocolSend(MatDetail_tab2.ACT_TYPE act_type_) {
        try {

            // The script name is a fixed string appended to MyApplication's base URL.
            String JSON_URL = MyApplication.AJAX_APP_N_URL + "주소값.php";

            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
            // The debug flag is sent only when AT_DEVICE_CHK is "Y"; otherwise the field is left
            // out of the form entirely.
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
            // There is no response cache, and reads or writes may wait two minutes, so a slow
            // server keeps the progress dialog up that long before onFailure runs.
            builder.cache(null);
            builder.readTimeout(2,TimeUnit.MINUTES);
            builder.writeTimeout(2,TimeUnit.MINUTES);
            OkHttpClient okHttpClient = builder.build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 통신 실패
                    myApplication.Log_message("error", "e : "+e+"\n\ncall : "+call.toString());
                    // OkHttp calls back on its own worker thread, so the dialog is touched only
                    // from a task posted to the main looper.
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
                    // The body string is read here on the worker thread; HttpResult moves the rest
                    // of the work to the main thread.
                    HttpResult(result);
                }

            });

        } catch (Exception e) {
            // Reached only by exceptions thrown while the request is built or queued, on the
            // caller's thread, so the dialog is dismissed directly.
            Log.e("JSONException", "JSONException : " + e.toString());
            ((MatDetail) MatDetail.mContext).customProgressDialog.dismiss();
        }
    }

    public void HttpResult(String result){
        myApplication.Log_message("http_result",result);

        // Parsing runs on the main thread 100 ms after the response arrives.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                try {

                    JSONObject RS_data = new JSONObject(result);


                } catch (Exception e) {
                    myApplication.Log_message("Exception_result",e.toString());

                    // A body that is not a JSON object, such as an HTML error page, throws here
                    // and is logged.
                    if(((MatDetail)MatDetail.mContext).customProgressDialog.isShowing()) {((MatDetail)MatDetail.mContext).customProgressDialog.dismiss();}
                }

                // Runs on both paths; when the catch has already closed the dialog, the isShowing
                // check makes this a no-op.
                if(((MatDetail)MatDetail.mContext).customProgressDialog.isShowing()) {((MatDetail)MatDetail.mContext).customProgressDialog.dismiss();}
            }
        },100);
    }
}
