/*
 * Builds the content view of a tab inside MatDetail. The constructor inflates mat_detail_tab1 and
 * fills two RecyclerViews, one check-style and one radio-style, each with an AdapterMatSelItem
 * over placeholder Data_goods items. The class reaches its host through the static
 * MatDetail.mContext, which must be a MatDetail when an instance is created, and it reuses that
 * activity's myApplication and progress dialog. ProtocolSend enqueues a multipart POST, and
 * HttpResult handles the reply text on the main thread: it tests whether the text parses as JSON,
 * then closes the host's dialog.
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

import com.lanvevan.interior_price.data.Data_goods;
import com.lanvevan.interior_price.utility.AdapterMatSelItem;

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

public class MatDetail_tab1 {
	/**
	 * This initializer runs before the constructor body, which then replaces Inflater with the
	 * system inflater service.
	 */
	public LayoutInflater Inflater = ((MatDetail) MatDetail.mContext).getLayoutInflater();
	MyApplication myApplication;

	public ACT_TYPE act_type;
	public enum ACT_TYPE {  }

	public LinearLayout in_layout;
	public RecyclerView list_chk, list_radio;
	public ArrayList<Data_goods> listItem_chk = new ArrayList<>();
	public ArrayList<Data_goods> listItem_radio = new ArrayList<>();
	public AdapterMatSelItem adapterMatSelItem_chk;
	public AdapterMatSelItem adapterMatSelItem_radio;

	public MatDetail_tab1() {
		Inflater = (LayoutInflater) MatDetail.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		myApplication = ((MatDetail) MatDetail.mContext).myApplication;

		// Inflated with no parent, so the XML root's layout params take effect only once in_layout
		// is attached to a container.
		in_layout = (LinearLayout) Inflater.inflate(R.layout.mat_detail_tab1, null);
		list_chk = (RecyclerView) in_layout.findViewById(R.id.list_chk);
		list_radio = (RecyclerView) in_layout.findViewById(R.id.list_radio);

		UI_UPDATE();
		CLICK_EVENT();
		// Runs last because it needs list_chk and list_radio to be bound.
		makePlaceholderLists();
	}
	public void UI_UPDATE() {

	}
	public void CLICK_EVENT() {

	}
	public void makePlaceholderLists() {
		// Adds three check items with goods_uid "0", "1" and "2", and the loop below adds two
		// radio items with "0" and "1". The "chk" or "radio" argument tells each adapter which
		// style to use.
		for(int i=0; i < 3; i++) {
			Data_goods dataGoods = new Data_goods();
			dataGoods.goods_uid = String.valueOf(i);
			listItem_chk.add(dataGoods);
		}

		adapterMatSelItem_chk = new AdapterMatSelItem(MatDetail.mContext, R.layout.item_mat_sel, listItem_chk, "chk");
		adapterMatSelItem_chk.setHasStableIds(false);
		// Nested scrolling is off, so the list does not scroll separately inside an enclosing
		// scroll container.
		list_chk.setNestedScrollingEnabled(false);
		list_chk.setHasFixedSize(false);
		RecyclerView.LayoutManager mNoticeLayoutManager = new LinearLayoutManager(MatDetail.mContext);
		list_chk.setLayoutManager(mNoticeLayoutManager);
		list_chk.setAdapter(adapterMatSelItem_chk);

		for(int i=0; i < 2; i++) {
			Data_goods dataGoods = new Data_goods();
			dataGoods.goods_uid = String.valueOf(i);
			listItem_radio.add(dataGoods);
		}

		adapterMatSelItem_radio = new AdapterMatSelItem(MatDetail.mContext, R.layout.item_mat_sel, listItem_radio, "radio");
		adapterMatSelItem_radio.setHasStableIds(false);
		list_radio.setNestedScrollingEnabled(false);
		list_radio.setHasFixedSize(false);
		RecyclerView.LayoutManager mNoticeLayoutManager1 = new LinearLayoutManager(MatDetail.mContext);
		list_radio.setLayoutManager(mNoticeLayoutManager1);
		list_radio.setAdapter(adapterMatSelItem_radio);
	}
	public void ProtocolSend(ACT_TYPE type) {
		try {
			String url = MyApplication.AJAX_APP_N_URL + "주소값.php";
			MultipartBody.Builder builder = new MultipartBody.Builder();
			if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
				builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
			}
			// The same device fields as the other requests, with os_type fixed to "aos".
			builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
					.addFormDataPart("app_type", MyApplication.app_type)
					.addFormDataPart("os_type", "aos");
			MultipartBody body = builder.build();
			Request request = new Request.Builder().url(url).post(body).build();
			myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

			OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
			builder1.cache(null);
			builder1.readTimeout(2, TimeUnit.MINUTES);
			builder1.writeTimeout(2, TimeUnit.MINUTES);
			OkHttpClient ok = builder1.build();
			Call call = ok.newCall(request);
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
					(new Handler(Looper.getMainLooper())).post(new Runnable() {
						@Override
						public void run() {
							// The dialog belongs to the host activity and is dismissed only if it
							// is showing.
							if(((MatDetail) MatDetail.mContext).customProgressDialog.isShowing()) {
								((MatDetail) MatDetail.mContext).customProgressDialog.dismiss();
							}
						}
					});
				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String result = response.body().string();
					HttpResult(result);
				}
			});
		} catch (Exception e) {
			Log.e("JSONException", "JSONException : " + e.toString());
			((MatDetail) MatDetail.mContext).customProgressDialog.dismiss();
		}
	}
	public void HttpResult(final String result) {
		myApplication.Log_message("http_result", result);
		(new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// The parsed object is not kept. Parsing only shows whether the reply is valid
					// JSON, and a failure is logged.
					new JSONObject(result);
				} catch (Exception e) {
					myApplication.Log_message("Exception_result", e.toString());
					if(((MatDetail) MatDetail.mContext).customProgressDialog.isShowing()) {
						((MatDetail) MatDetail.mContext).customProgressDialog.dismiss();
					}
				}
				// Closes the host dialog whether parsing succeeded or failed.
				if(((MatDetail) MatDetail.mContext).customProgressDialog.isShowing()) {
					((MatDetail) MatDetail.mContext).customProgressDialog.dismiss();
				}
			}
		}, 100);
	}
}
