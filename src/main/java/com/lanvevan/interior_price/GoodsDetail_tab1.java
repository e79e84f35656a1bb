/*
 * Builds the content view for the first tab of GoodsDetail, which creates it in tabChange and adds
 * in_layout to its container. The constructor inflates its own layout through the activity held in
 * GoodsDetail.mContext. It then fills a recycler with one placeholder image entry through
 * AdapterImgList. It also carries the same request and response pair as the activity, and its
 * response handling closes the activity's progress dialog. It must only be constructed while
 * mContext holds a live GoodsDetail, because every access casts it.
 */
package com.lanvevan.interior_price;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_contentImg;
import com.lanvevan.interior_price.utility.AdapterImgList;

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

public class GoodsDetail_tab1 {
	MyApplication myApplication;
	public LinearLayout in_layout;
	public LayoutInflater Inflater;
	public ACT_TYPE act_type;

	//########################################################
	public RecyclerView list;
	public ArrayList<Data_contentImg> listItem = new ArrayList<>();
	public AdapterImgList adapterImgList;

	//########################################################
	public GoodsDetail_tab1() {
		// The cast throws if mContext is null or is not a GoodsDetail.
		Inflater = ((GoodsDetail) GoodsDetail.mContext).getLayoutInflater();
		Inflater = (LayoutInflater) GoodsDetail.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		myApplication = ((GoodsDetail) GoodsDetail.mContext).myApplication;

		// Inflated without a parent; GoodsDetail supplies the match-parent layout params when it
		// adds in_layout.
		in_layout = (LinearLayout) Inflater.inflate(R.layout.goods_detail_tab1, null);

		list = in_layout.findViewById(R.id.listview_goods_img);
		UI_UPDATE();
		CLICK_EVENT();

		// Must run after list is looked up, since makePlaceholderList attaches the adapter to it.
		makePlaceholderList();
	}

	//########################################################
	public void UI_UPDATE() {
	}

	public void CLICK_EVENT() {
	}

	//########################################################
	public void makePlaceholderList() {
		Log.e("goods_tab1", "start");

		// A fresh list on each call keeps repeated calls from piling up entries in the adapter.
		listItem = new ArrayList<>();

		Data_contentImg data = new Data_contentImg();
		data.img = "http://images.example/info.jpg";

		listItem.add(data);

		// One entry in listItem gives the list a single image row.
		adapterImgList = new AdapterImgList(GoodsDetail.mContext, R.layout.item_imgview, listItem);
		adapterImgList.setHasStableIds(false);
		list.setNestedScrollingEnabled(false);
		list.setHasFixedSize(false);
		LinearLayoutManager manager = new LinearLayoutManager(GoodsDetail.mContext);
		list.setLayoutManager(manager);
		list.setAdapter(adapterImgList);
	}

	//########################################################
	public enum ACT_TYPE {
	}

	public void ProtocolSend(MainActivity.ACT_TYPE act_type) {
		try {
			MultipartBody.Builder multi_builder;
			String DEFAULT_URL = MyApplication.AJAX_APP_N_URL + "주소값.php";

			multi_builder = new MultipartBody.Builder();
			if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
				multi_builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
			}
			multi_builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
					.addFormDataPart("app_type", MyApplication.app_type)
					.addFormDataPart("os_type", "aos");

			//########################################################
			MultipartBody requestBody = multi_builder.build();
			Request request = new Request.Builder().url(DEFAULT_URL).post(requestBody).build();
			myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.cache(null);
			builder.readTimeout(2, TimeUnit.MINUTES);
			builder.writeTimeout(2, TimeUnit.MINUTES);
			OkHttpClient client = builder.build();

			// Callbacks run on an OkHttp thread; HttpResult moves the parse onto the main looper.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					final String result = response.body().string();
					HttpResult(result);
				}
			});
		} catch (Exception e) {
			Log.e("JSONException", "JSONException : " + e.toString());
			((GoodsDetail) GoodsDetail.mContext).customProgressDialog.dismiss();
		}
	}

	/**
	 * The dialog is looked up through mContext when the delayed runnable runs, so it acts on
	 * whichever GoodsDetail is current at that moment.
	 */
	public void HttpResult(String result) {
		myApplication.Log_message("http_result", result);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			public void run() {
				try {
					JSONObject JObject = new JSONObject(result);

				} catch (Exception e) {
					myApplication.Log_message("Exception_result", e.toString());
					if (((GoodsDetail) GoodsDetail.mContext).customProgressDialog.isShowing()) {
						((GoodsDetail) GoodsDetail.mContext).customProgressDialog.dismiss();
					}
				}
				if (((GoodsDetail) GoodsDetail.mContext).customProgressDialog.isShowing()) {
					((GoodsDetail) GoodsDetail.mContext).customProgressDialog.dismiss();
				}
			}
		}, 100);
	}
}
