/*
 * Shows a question-entry screen whose only wired control is a back button that finishes it.
 * ProtocolSend posts the device id, app type and OS tag as a multipart form with OkHttp in the
 * background. HttpResult parses the reply on the main thread after 100 ms. INPUT_CHK returns true
 * on every call.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lanvevan.interior_price.utility.CustomProgressDialog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CusQnaIns extends Activity {
	public enum ACT_TYPE {}
	public ACT_TYPE act_type;
	MyApplication myApplication;
	CustomProgressDialog customProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cus_qna_ins);
		
		// customProgressDialog is not created in this class, so it stays null; the null checks in
		// ProtocolSend and HttpResult keep those dismiss calls from throwing.
		myApplication = (MyApplication)getApplication();
		
		UI_UPDATE();
		CLICK_EVENT();
	}


	public void CLICK_EVENT() {
		((ImageView)findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {finish();}});


	}
	
	public void UI_UPDATE() {
		  
	}
	
	public void ProtocolSend(ACT_TYPE temp_act_type) { 
		try{
			String url;
			
			url = MyApplication.AJAX_APP_N_URL+"주소값.php";
	
			//REST URL에 post 형식으로 전송
			MultipartBody.Builder build = new MultipartBody.Builder();
			if(MyApplication.AT_DEVICE_CHK.equals("Y")){
				build.addFormDataPart("AT_app_debug", (MyApplication.AT_DEBUG_MODE ? "Y":"N"));
			}
			build.addFormDataPart("device_id", MyApplication.DEVICE_ID)
	        .addFormDataPart("app_type", MyApplication.app_type)
	        .addFormDataPart("os_type", "aos");
			
			MultipartBody body = build.build();
			final Request request = new Request.Builder()
			.url(url)
			.post(body)
			.build();

			myApplication.Log_message(getClass().getName(), MyApplication.bodyToString(request));
			
			// A fresh client is built per request, with no cache and read and write timeouts of
			// two minutes each.
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.cache(null);
			builder.readTimeout(2, TimeUnit.MINUTES);
			builder.writeTimeout(2, TimeUnit.MINUTES);
			
			OkHttpClient client = builder.build();

			Call call2 = client.newCall(request);
			// enqueue returns immediately and the callbacks arrive on a worker thread; HttpResult
			// hops back to the main thread itself.
			call2.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, final IOException e) {

					myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());

				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {

					// The whole body is read into a String, and an IOException here ends the
					// callback before HttpResult is called.
					final String result = response.body().string();
					HttpResult(result);

				}

			});
		} catch (Exception e) {
			Log.e("JSONException","JSONException : "+e.toString());
			// Exceptions of any type raised while building or enqueuing are logged under the
			// JSONException tag.
			if (customProgressDialog != null) customProgressDialog.dismiss();
		}

	}

	
	public void HttpResult(final String result) {
		myApplication.Log_message("http_result", result);
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {

				try{
					JSONObject jObject = new JSONObject(result);
				} catch (Exception e) {
					myApplication.Log_message("Exception_result", e.toString());
					// A failed parse dismisses the dialog here, so the check that follows sees
					// isShowing false and skips a second dismiss.
					if (customProgressDialog != null && customProgressDialog.isShowing()) customProgressDialog.dismiss();
				}

				if (customProgressDialog != null && customProgressDialog.isShowing()) customProgressDialog.dismiss();
			}
		}, 100);
		
	}
	/**
	 * Returns true unconditionally, so any caller treats the input as valid.
	 */
	public boolean INPUT_CHK(){
		return true;
	}

}
