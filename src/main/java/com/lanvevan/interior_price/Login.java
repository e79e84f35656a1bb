/*
 * Signs a member in: onCreate binds the views, UI_UPDATE pre-fills the saved id, and CLICK_EVENT
 * wires the buttons. Pressing login runs INPUT_CHK, then ProtocolSend posts a multipart form to
 * the server on OkHttp's background thread, and the response text goes to HttpResult, which parses
 * it on the main thread. On an "OK" result it fills the shared MyApplication.dataMemInfo, stores
 * the login status and the id and auto-login preferences, refreshes MainActivity's views and
 * closes this screen. The act_type field links each request to the branch chosen when its response
 * is parsed.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends Activity {
	MyApplication myApplication;
	CustomProgressDialog customProgressDialog;

	LinearLayout login_submit, sign_up_btn;
	EditText mem_id_edit, mem_pw_edit;
	CheckBox mem_id_save_chk, auto_login_chk;
	TextView find_id_btn, find_pw_btn;

	/**
	 * Set just before ProtocolSend and read later inside HttpResult's posted runnable, so it must
	 * still hold the value of the request whose response is being parsed.
	 */
	public ACT_TYPE act_type;
	public enum ACT_TYPE { app_login, }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		myApplication = (MyApplication) getApplication();
		customProgressDialog = new CustomProgressDialog(this);
		customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		login_submit = (LinearLayout) findViewById(R.id.login_submit);
		sign_up_btn = (LinearLayout) findViewById(R.id.sign_up_btn);

		mem_id_edit = (EditText) findViewById(R.id.mem_id_edit);
		mem_pw_edit = (EditText) findViewById(R.id.mem_pw_edit);

		mem_id_save_chk = (CheckBox) findViewById(R.id.mem_id_save_chk);
		auto_login_chk = (CheckBox) findViewById(R.id.auto_login_chk);

		find_id_btn = (TextView) findViewById(R.id.find_id_btn);
		find_pw_btn = (TextView) findViewById(R.id.find_pw_btn);

		// UI_UPDATE and CLICK_EVENT write into the bound views, so they must run after every
		// findViewById above.
		UI_UPDATE();
		CLICK_EVENT();
	}
	public void UI_UPDATE() {
		// Shows the stored id, or empty text when none has been saved.
		mem_id_edit.setText(myApplication.GET_UserId().equals("") ? "" : myApplication.GET_UserId());

		// Both boxes start ticked each time this screen is created, whatever was chosen on the
		// previous login.
		mem_id_save_chk.setChecked(true);
		auto_login_chk.setChecked(true);
	}
	public void CLICK_EVENT() {
		login_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(INPUT_CHK()) {
					act_type = ACT_TYPE.app_login;
					ProtocolSend(act_type);
				}
			}
		});
		sign_up_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// app_type picks the sign-up screen: "client" opens SignUp_User, while "const" and
				// any other value open SignUp_Cus_const.
				if(MyApplication.app_type.equals("client")) {
					Intent intent = new Intent(Login.this, SignUp_User.class);
					startActivity(intent);
				}
				else if(MyApplication.app_type.equals("const")) {
					Intent intent = new Intent(Login.this, SignUp_Cus_const.class);
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(Login.this, SignUp_Cus_const.class);
					startActivity(intent);
				}
			}
		});
		find_id_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Login.this, FindIdPass.class);
				// The "act_type" extra tells FindIdPass which lookup to run: "id" here and "pw"
				// for the password button.
				intent.putExtra("act_type", "id");
				startActivity(intent);
			}
		});
		find_pw_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Login.this, FindIdPass.class);
				intent.putExtra("act_type", "pw");
				startActivity(intent);
			}
		});
	}
	public boolean INPUT_CHK() {
		// Spaces are stripped only for this emptiness test, so an id of "  " becomes "" and shows
		// a toast, returning false. The text sent to the server is still the unstripped input, and
		// the password below is checked the same way.
		if(mem_id_edit.getText().toString().replace(" ", "").equals("")) {
			myApplication.MakeToast(this, "아이디를 입력하세요.").show();
			return false;
		}
		if(mem_pw_edit.getText().toString().replace(" ", "").equals("")) {
			myApplication.MakeToast(this, "비밀번호를 입력하세요.").show();
			return false;
		}
		return true;
	}
	/**
	 * Builds a multipart POST to UTIL_app.php with the device fields and then the action's fields,
	 * and enqueues it. The method returns at once, and the reply arrives on an OkHttp worker
	 * thread.
	 */
	public void ProtocolSend(ACT_TYPE type) {
		try {
			String url = MyApplication.AJAX_APP_N_URL + "UTIL_app.php";
			MultipartBody.Builder builder = new MultipartBody.Builder();
			// The debug part is sent only when AT_DEVICE_CHK is "Y", carrying "Y" or "N" from
			// AT_DEBUG_MODE.
			if(MyApplication.AT_DEVICE_CHK.equals("Y")) {
				builder.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? "Y" : "N");
			}
			builder.addFormDataPart("device_id", MyApplication.DEVICE_ID)
					.addFormDataPart("os_type", "aos")
					.addFormDataPart("app_type", MyApplication.app_type);
			switch (type) {
				case app_login:
					// The progress dialog stays up until onFailure, HttpResult or the catch below
					// closes it.
					customProgressDialog.show();
					// The build() result at the end of this chain is not kept. The body that is
					// sent comes from builder.build() after the switch, and it holds these parts
					// because they were added to the same builder.
					builder.setType(MultipartBody.FORM)
							.addFormDataPart("act_type", type.name())
							.addFormDataPart("id", mem_id_edit.getText().toString())
							.addFormDataPart("pw", mem_pw_edit.getText().toString())
							.build();
					break;
			}
			MultipartBody body = builder.build();
			Request request = new Request.Builder().url(url).post(body).build();
			// the body carries the password, so only the URL is logged
			myApplication.Log_message(this.getClass().getName(), request.url().toString());

			OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
			// Caching is off, and the read and write timeouts are two minutes each, so a silent
			// server can keep the dialog up that long before onFailure runs.
			builder1.cache(null);
			builder1.readTimeout(2, TimeUnit.MINUTES);
			builder1.writeTimeout(2, TimeUnit.MINUTES);
			OkHttpClient ok = builder1.build();
			Call call = ok.newCall(request);
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// A network failure is logged, then the dialog is closed and a message shown
					// on the main thread.
					myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
					(new Handler(Looper.getMainLooper())).post(new Runnable() {
						@Override
						public void run() {
							// The dialog is dismissed only if it is still showing.
							if(customProgressDialog.isShowing()) {
								customProgressDialog.dismiss();
							}
							myApplication.MakeToast(Login.this, "네트워크 연결을 확인하세요.").show();
						}
					});
				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// The whole body is read into a string on the worker thread. A response body
					// can be consumed only once.
					String result = response.body().string();
					HttpResult(result);
				}
			});
		} catch (Exception e) {
			// Any exception thrown while building or enqueuing the request lands here and closes
			// the dialog that was shown above.
			Log.e("JSONException", "JSONException : " + e.toString());
			customProgressDialog.dismiss();
		}
	}
	/**
	 * Logs the raw reply, then posts the parsing to the main thread after 100 ms. The toasts,
	 * views and finish() it uses need the main thread.
	 */
	public void HttpResult(final String result) {
		myApplication.Log_message("http_result", result);
		(new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// Text that is not JSON, or that lacks "result", throws into the catch below,
					// which only logs it.
					JSONObject resultJson = new JSONObject(result);
					switch (act_type) {
						case app_login:
							// Only a "result" of "OK" counts as success. Any other value shows the
							// server's "err_msg" text instead.
							if(resultJson.getString("result").equals("OK")) {
								JSONObject jb = resultJson.getJSONObject("mem_info");
								// getString throws when one of these keys is missing. That aborts
								// the login after the earlier fields are already overwritten. The
								// like_* keys below use optString and fall back to "".
								MyApplication.dataMemInfo.access_cnt			= jb.getString("access_cnt");
								MyApplication.dataMemInfo.last_access_date		= jb.getString("last_access_date");
								MyApplication.dataMemInfo.last_access_time		= jb.getString("last_access_time");
								MyApplication.dataMemInfo.mem_uid				= jb.getString("mem_uid");
								MyApplication.dataMemInfo.mem_type				= jb.getString("mem_type");
								MyApplication.dataMemInfo.mem_id				= jb.getString("mem_id");
								MyApplication.dataMemInfo.mem_name				= jb.getString("mem_name");
								MyApplication.dataMemInfo.mem_nickname			= jb.getString("mem_nickname");
								MyApplication.dataMemInfo.mem_mobile			= jb.getString("mem_mobile");
								MyApplication.dataMemInfo.mem_phone				= jb.getString("mem_phone");
								MyApplication.dataMemInfo.mem_email				= jb.getString("mem_email");
								MyApplication.dataMemInfo.mem_birth_Y			= jb.getString("mem_birth_Y");
								MyApplication.dataMemInfo.client_type			= jb.getString("client_type");
								MyApplication.dataMemInfo.postcode				= jb.getString("postcode");
								MyApplication.dataMemInfo.zonecode				= jb.getString("zonecode");
								MyApplication.dataMemInfo.addr1					= jb.getString("addr1");
								MyApplication.dataMemInfo.addr2					= jb.getString("addr2");
								MyApplication.dataMemInfo.road_address			= jb.getString("road_address");
								MyApplication.dataMemInfo.mem_use_mailling		= jb.getString("mem_use_mailling");
								MyApplication.dataMemInfo.sms_use_flag			= jb.getString("sms_use_flag");
								MyApplication.dataMemInfo.memo					= jb.getString("memo");
								MyApplication.dataMemInfo.work_sdate			= jb.getString("work_sdate");
								MyApplication.dataMemInfo.work_edate			= jb.getString("work_edate");
								MyApplication.dataMemInfo.team_uid				= jb.getString("team_uid");
								MyApplication.dataMemInfo.mem_rank_uid			= jb.getString("mem_rank_uid");
								MyApplication.dataMemInfo.mem_no				= jb.getString("mem_no");
								MyApplication.dataMemInfo.pay_bank_code			= jb.getString("pay_bank_code");
								MyApplication.dataMemInfo.pay_bank_no			= jb.getString("pay_bank_no");
								MyApplication.dataMemInfo.pay_bank_owner		= jb.getString("pay_bank_owner");
								MyApplication.dataMemInfo.hire_status			= jb.getString("hire_status");
								MyApplication.dataMemInfo.hire_type				= jb.getString("hire_type");
								MyApplication.dataMemInfo.mem_use_flag			= jb.getString("mem_use_flag");
								MyApplication.dataMemInfo.license_flag			= jb.getString("license_flag");
								MyApplication.dataMemInfo.sub_broker_flag		= jb.getString("sub_broker_flag");
								MyApplication.dataMemInfo.auto_buyer_assign		= jb.getString("auto_buyer_assign");
								MyApplication.dataMemInfo.auto_buyer_uid		= jb.getString("auto_buyer_uid");
								MyApplication.dataMemInfo.mem_prev				= jb.getString("mem_prev");
								MyApplication.dataMemInfo.last_mgr_assign_index	= jb.getString("last_mgr_assign_index");
								MyApplication.dataMemInfo.last_building_assign_index	= jb.getString("last_building_assign_index");
								MyApplication.dataMemInfo.connected_sns			= jb.getString("connected_sns");
								MyApplication.dataMemInfo.team_name				= jb.getString("team_name");
								MyApplication.dataMemInfo.rank_name				= jb.getString("rank_name");
								MyApplication.dataMemInfo.customer_uid			= jb.getString("customer_uid");
								MyApplication.dataMemInfo.find_certi_no			= jb.getString("find_certi_no");
								MyApplication.dataMemInfo.find_certi_dt			= jb.getString("find_certi_dt");
								MyApplication.dataMemInfo.mem_point				= jb.getString("mem_point");
								MyApplication.dataMemInfo.prj_mgr_flag			= jb.getString("prj_mgr_flag");
								MyApplication.dataMemInfo.customer_name			= jb.getString("customer_name");
								MyApplication.dataMemInfo.like_si				= jb.optString("like_si", "");
								MyApplication.dataMemInfo.like_gu				= jb.optString("like_gu", "");
								MyApplication.dataMemInfo.like_dong				= jb.optString("like_dong", "");
								MyApplication.dataMemInfo.like_si_name			= jb.optString("like_si_name", "");
								MyApplication.dataMemInfo.like_gu_name			= jb.optString("like_gu_name", "");
								MyApplication.dataMemInfo.like_dong_name		= jb.optString("like_dong_name", "");

								// A_area and A_const are replaced only when present and not null,
								// otherwise the previous lists stay. Each element becomes a
								// Data_ind_cfg keyed by its string form, so [3, "7"] gives the
								// keys "3" and "7".
								if(!jb.isNull("A_area")) {
									JSONArray a_area = jb.getJSONArray("A_area");
									MyApplication.dataMemInfo.A_area = new ArrayList<>();
									for(int i=0; i<a_area.length(); i++) {
										Data_ind_cfg dataIndCfg = new Data_ind_cfg();
										dataIndCfg.key = a_area.get(i).toString();
										MyApplication.dataMemInfo.A_area.add(dataIndCfg);
									}
								}
								if(!jb.isNull("A_const")) {
									JSONArray a_const = jb.getJSONArray("A_const");
									MyApplication.dataMemInfo.A_const = new ArrayList<>();
									for(int i=0; i<a_const.length(); i++) {
										Data_ind_cfg dataIndCfg = new Data_ind_cfg();
										dataIndCfg.key = a_const.get(i).toString();
										MyApplication.dataMemInfo.A_const.add(dataIndCfg);
									}
								}

								// LOGIN_STATUS is set before the app_type check below, so in the
								// client app the LOGIN_STATUS test is always true there and the
								// button is shown.
								MyApplication.LOGIN_STATUS = "Y";
								// Auto-login follows its checkbox. The id is saved only when the
								// save box is ticked, and an empty string is stored otherwise.
								myApplication.SET_AutoLogin(auto_login_chk.isChecked());
								if(mem_id_save_chk.isChecked()) {
									myApplication.SET_UserId(mem_id_edit.getText().toString());
								}
								else {
									myApplication.SET_UserId("");
								}
								// MainActivity is reached through its static mContext, which must
								// hold a MainActivity here. Otherwise the cast throws into the
								// catch after the login state is already stored.
								if(MyApplication.app_type.equals("client")) {
									if(MyApplication.LOGIN_STATUS.equals("Y")) {
										((MainActivity) MainActivity.mContext).ins_bdng_btn.setVisibility(View.VISIBLE);
									}
									else {
										((MainActivity) MainActivity.mContext).ins_bdng_btn.setVisibility(View.GONE);
									}
								}
								else {
									((MainActivity) MainActivity.mContext).ins_bdng_btn.setVisibility(View.GONE);
								}
								myApplication.MakeToast(Login.this, "로그인 되었습니다.").show();
								((MainActivity) MainActivity.mContext).SIDE_MENU_UPDATE();
								// finish() closes the login screen once the member data and
								// preferences are stored.
								finish();
							}
							else {
								myApplication.MakeToast(Login.this, resultJson.getString("err_msg")).show();
							}
							break;
					}
				} catch (Exception e) {
					// Any parse or lookup failure is logged only, and the user sees no message.
					myApplication.Log_message("Exception_result", e.toString());
					if(customProgressDialog.isShowing()) {
						customProgressDialog.dismiss();
					}
				}
				// Runs after both the success and the error paths, so the dialog is closed even
				// after finish().
				if(customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
			}
		}, 100);
	}
}
