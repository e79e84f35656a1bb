/*
 * Shows the details of one record fetched from the server by the "link_uid" intent extra. onCreate
 * binds the views and sends one get_as_info multipart POST through OkHttp. The network callback
 * passes the response text to HttpResult, which moves to the main thread, parses the JSON into
 * dataAs, then calls UI_UPDATE to fill the text and image grids and CLICK_EVENT to attach
 * listeners. Listeners are attached only after a successful response, so the back and reply
 * buttons do nothing until then. The reply button, hidden for the "client" app type, opens AsIns
 * in insert or modify mode.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.data.Data_as;
import com.lanvevan.interior_price.utility.AdapterItemDecoration;
import com.lanvevan.interior_price.utility.CustomAdapterImg;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsDetail extends Activity {
	/**
	 * The single value's name() is sent as the act_type form field, and HttpResult switches on the
	 * act_type field to pick its parsing branch.
	 */
	public static enum ACT_TYPE {get_as_info}
	public ACT_TYPE act_type;
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static Context mContext;
	MyApplication myApplication;
	CustomProgressDialog customProgressDialog;
	public RecyclerView listview_client;
	public RecyclerView listview_customer;
	public CustomAdapterImg adapterClinet;
	public CustomAdapterImg adapterCustomer;
	/**
	 * Overwritten in onCreate from the intent extra and sent to the server as the as_uid form
	 * field.
	 */
	public String link_uid = "";
	/**
	 * Filled by HttpResult; its two image lists are appended to and never cleared here.
	 */
	public Data_as dataAs = new Data_as();
	TextView as_title, reg_date_info, reg_done_date_info, as_status_name, as_memo, reply_memo;
	LinearLayout client_img_panel, customer_img_panel, reply_panel, reply_ins_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.as_detail);
		myApplication = (MyApplication)getApplication();
		mContext = this;
		customProgressDialog = new CustomProgressDialog(this);
		customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		listview_client = findViewById(R.id.listview_client);
		listview_customer = findViewById(R.id.listview_customer);

		as_title = findViewById(R.id.as_title);
		reg_date_info = findViewById(R.id.reg_date_info);
		reg_done_date_info = findViewById(R.id.reg_done_date_info);
		as_status_name = findViewById(R.id.as_status_name);
		as_memo = findViewById(R.id.as_memo);
		reply_memo = findViewById(R.id.reply_memo);
		client_img_panel = findViewById(R.id.client_img_panel);
		customer_img_panel = findViewById(R.id.customer_img_panel);
		reply_panel = findViewById(R.id.reply_panel);
		reply_ins_btn = findViewById(R.id.reply_ins_btn);

		link_uid = getIntent().getStringExtra("link_uid");

		// Any app_type other than exactly "client" shows the reply button.
		reply_ins_btn.setVisibility(MyApplication.app_type.equals("client") ? View.GONE : View.VISIBLE);

		act_type = ACT_TYPE.get_as_info;
		// Views stay with their layout defaults until the asynchronous response arrives.
		ProtocolSend(act_type);
	}

	public void UI_UPDATE() {
		as_title.setText(dataAs.as_title);
		// Date and time are joined by a single space.
		reg_date_info.setText(dataAs.reg_date + " " + dataAs.reg_time);
		as_status_name.setText(dataAs.as_status_name);
		// Color.parseColor throws on an empty or malformed string; such an as_status_color clears
		// the tint.
		try {
			as_status_name.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(dataAs.as_status_color)));
		} catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
			as_status_name.setBackgroundTintList(null);
		}

		// The reply panel and completion date appear only when reply_memo is non-empty; only
		// as_status_date is shown, without as_status_time.
		if (!dataAs.reply_memo.equals("")) {//업체 답변
			reply_panel.setVisibility(View.VISIBLE);
			reg_done_date_info.setVisibility(View.VISIBLE);
			reg_done_date_info.setText(dataAs.as_status_date);
			reply_memo.setText(dataAs.reply_memo);
		} else {
			reply_panel.setVisibility(View.GONE);
			reg_done_date_info.setVisibility(View.GONE);
		}

		as_memo.setText(dataAs.as_memo);

		// The panel is hidden when there are no images; otherwise a 3-column grid is used, so 5
		// images fill one row of 3 and one of 2.
		if (dataAs.A_as_img.size() > 0) {
			client_img_panel.setVisibility(View.VISIBLE);
			this.adapterClinet = new CustomAdapterImg(this, R.layout.item_img_v2, dataAs.A_as_img,"as_view");
			this.adapterClinet.setHasStableIds(false);
			this.listview_client.setNestedScrollingEnabled(false);
			this.listview_client.setHasFixedSize(true);
			this.listview_client.setLayoutManager(new GridLayoutManager(this, 3));
			// Each call adds another decoration to the same RecyclerView.
			this.listview_client.addItemDecoration(new AdapterItemDecoration(this));
			this.listview_client.setAdapter(this.adapterClinet);
		} else {
			client_img_panel.setVisibility(View.GONE);
		}

		// Same grid setup as above, for the reply images.
		if (dataAs.A_as_reply_img.size() > 0) {
			customer_img_panel.setVisibility(View.VISIBLE);
			this.adapterCustomer = new CustomAdapterImg(this, R.layout.item_img_v2, dataAs.A_as_reply_img,"as_view");
			this.adapterCustomer.setHasStableIds(false);
			this.listview_customer.setNestedScrollingEnabled(false);
			this.listview_customer.setHasFixedSize(true);
			this.listview_customer.setLayoutManager(new GridLayoutManager(this, 3));
			this.listview_customer.addItemDecoration(new AdapterItemDecoration(this));
			this.listview_customer.setAdapter(this.adapterCustomer);
		} else {
			customer_img_panel.setVisibility(View.GONE);
		}
	}

	/**
	 * Called only from HttpResult after an OK response.
	 */
	public void CLICK_EVENT() {
		(findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		reply_ins_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(AsDetail.this, AsIns.class);
				// An empty reply_memo opens AsIns to insert a reply; otherwise it opens it to
				// modify the existing one.
				String ins_type = dataAs.reply_memo.equals("") ? "ins" : "mod";
				intent.putExtra("as_uid", dataAs.prj_as_uid);
				// The project uid goes out under the "link_uid" key, and the record uid under
				// "as_uid".
				intent.putExtra("link_uid", dataAs.prj_uid);
				intent.putExtra("ins_type", ins_type);
				startActivity(intent);
			}
		});
	}

	/**
	 * Builds a multipart POST to AJAX_APP_N_URL + "UTIL_as.php" with device_id, app_type and
	 * os_type "aos" in every request; the debug flag is added only when AT_DEVICE_CHK is "Y".
	 */
	public void ProtocolSend(ACT_TYPE act_type) {
		try {
			String pageUrl = MyApplication.AJAX_APP_N_URL;
			pageUrl += "UTIL_as.php";

			MultipartBody.Builder builder = new MultipartBody.Builder();

			if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
				builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
			}

			builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
					.addFormDataPart("app_type", MyApplication.app_type)
					.addFormDataPart("os_type", "aos");

			MultipartBody requestBody;

			// The build() at the end of this chain returns a body that is discarded; the body
			// actually sent is built again below from the same builder.
			switch (act_type) {
				case get_as_info:
					builder.setType(MultipartBody.FORM)
							.addFormDataPart("act_type", act_type.name())
							.addFormDataPart("as_uid", link_uid)
							.build();
					break;
			}

			requestBody = builder.build();

			Request request = new Request.Builder().url(pageUrl).post(requestBody).build();
			// Logs the request body text before sending.
			myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));

			OkHttpClient client;

			// Caching is disabled, and read and write timeouts are two minutes; the connect
			// timeout keeps the library default.
			OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
			builder2.cache(null);
			builder2.readTimeout(2, TimeUnit.MINUTES);
			builder2.writeTimeout(2, TimeUnit.MINUTES);
			client = builder2.build();

			// enqueue runs these callbacks on an OkHttp background thread, not the UI thread.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// A failed call is only logged, so the screen keeps its unfilled layout.
					myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// The body is read fully as a string; HttpResult must switch to the main
					// thread before it touches any views.
					String result = response.body().string();
					HttpResult(result);
				}
			});
		} catch (Exception e) {
			Log.e("JSONException", "JSONException : " + e.toString());
			customProgressDialog.dismiss();
		}
	}

	/**
	 * Parsing and all view updates run in a Runnable posted to the main looper with a 100 ms
	 * delay.
	 */
	public void HttpResult(final String result) {
		myApplication.Log_message("http_result", result);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject jObject = new JSONObject(result);
					switch (act_type) {
						case get_as_info:
							// A non-"OK" result shows err_msg as a toast and returns early,
							// skipping the dialog dismissal at the end of run().
							if (!jObject.getString("result").equals("OK")) {
								myApplication.MakeToast(AsDetail.this, jObject.getString("err_msg")).show();
								return;
							} else {
								// getJSONObject and getJSONArray throw when their keys are
								// missing, which jumps to the catch block; each optString field
								// falls back to "".
								JSONObject jObject2 = jObject.getJSONObject("prj_as_info");
								dataAs.prj_as_uid = jObject2.optString("prj_as_uid", "");
								dataAs.reg_date = jObject2.optString("reg_date", "");
								dataAs.reg_time = jObject2.optString("reg_time", "");
								dataAs.reg_mem_uid = jObject2.optString("reg_mem_uid", "");
								dataAs.prj_uid = jObject2.optString("prj_uid", "");
								dataAs.customer_uid = jObject2.optString("customer_uid", "");
								dataAs.as_title = jObject2.optString("as_title", "");
								dataAs.as_memo = jObject2.optString("as_memo", "");
								dataAs.as_status = jObject2.optString("as_status", "");
								dataAs.as_status_date = jObject2.optString("as_status_date", "");
								dataAs.as_status_time = jObject2.optString("as_status_time", "");
								dataAs.as_status_mem_uid = jObject2.optString("as_status_mem_uid", "");
								dataAs.reply_memo = jObject2.optString("reply_memo", "");
								dataAs.mod_date = jObject2.optString("mod_date", "");
								dataAs.mod_time = jObject2.optString("mod_time", "");
								dataAs.mod_mem_uid = jObject2.optString("mod_mem_uid", "");
								dataAs.as_status_name = jObject2.optString("as_status_name", "");
								dataAs.as_status_color = jObject2.optString("as_status_color", "");
								dataAs.mod_btn_flag = jObject2.optString("mod_btn_flag", "");
								dataAs.cancel_btn_flag = jObject2.optString("cancel_btn_flag", "");

								JSONArray array = jObject.getJSONArray("A_as_img");
								if (array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject jObject3 = array.getJSONObject(i);
										// Each image gets its array index, and img_uid is copied
										// into both img_uid and delUid.
										DataImgpickv2 dataImgpickv2 = new DataImgpickv2(i);
										dataImgpickv2.img_uid = jObject3.optString("img_uid", "");
										dataImgpickv2.delUid = jObject3.optString("img_uid", "");
										dataImgpickv2.src_path = jObject3.optString("img_url", "");
										dataAs.A_as_img.add(dataImgpickv2);
									}
								}

								JSONArray array2 = jObject.getJSONArray("A_as_reply_img");
								if (array2.length() > 0) {
									for (int i = 0; i < array2.length(); i++) {
										JSONObject jObject3 = array2.getJSONObject(i);
										DataImgpickv2 dataImgpickv2 = new DataImgpickv2(i);
										dataImgpickv2.img_uid = jObject3.optString("img_uid", "");
										dataImgpickv2.delUid = jObject3.optString("img_uid", "");
										dataImgpickv2.src_path = jObject3.optString("img_url", "");
										dataAs.A_as_reply_img.add(dataImgpickv2);
									}
								}

								// Views are filled before the listeners are attached, and
								// CLICK_EVENT reads dataAs when a button is clicked.
								UI_UPDATE();
								CLICK_EVENT();
							}
							break;
					}
				} catch (Exception e) {
					// Any parse or view error is logged, leaving the screen unfilled.
					myApplication.Log_message("Exception_result", e.toString());
					if (customProgressDialog.isShowing()) {
						customProgressDialog.dismiss();
					}
				}

				// Reached after a successful parse and after the catch block, but not after the
				// early return on an error result.
				if (customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
			}
		}, 100);
	}
}
