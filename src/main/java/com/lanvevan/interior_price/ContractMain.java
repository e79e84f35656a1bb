/*
 * Shows a screen with a back button and a two-tab header in which the selected tab is marked by a
 * text color and a highlight image. onCreate binds each tab's views into parallel arrays indexed 0
 * and 1. CLICK_EVENT then wires each tab to tabChange, which repaints every tab before marking the
 * chosen one. ProtocolSend posts a multipart form in the background with OkHttp, and its response
 * text goes to HttpResult, which parses it on the main thread.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ContractMain extends Activity {
	public enum ACT_TYPE {}
	public ACT_TYPE act_type;
	public static Context mContext;
	MyApplication myApplication;
	CustomProgressDialog customProgressDialog;

	/**
	 * Holds the index last passed to tabChange; onCreate never calls tabChange, so the first look
	 * of the tabs comes from the layout.
	 */
	public int NOW_TAB_NUM=0; //현재 탭 위치 설정

	/**
	 * Index i in tab_btn, tab_text and tab_hi refers to the same tab, and tabChange relies on that
	 * pairing.
	 */
	public LinearLayout[] tab_btn = new LinearLayout[2];
	public TextView[] tab_text = new TextView[2];
	public ImageView[] tab_hi = new ImageView[2];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contract_main);
		
		myApplication = (MyApplication)getApplication();
		customProgressDialog = new CustomProgressDialog(this);
		// A transparent window background means only the dialog's own content draws over the
		// screen.
		customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		mContext = this;
		
		//tab 버튼 선언
		tab_btn[0] = (LinearLayout) findViewById(R.id.tab1_btn);
		tab_btn[1] = (LinearLayout) findViewById(R.id.tab2_btn);
		
		//tab 버튼 텍스트 선언
		tab_text[0] = (TextView) findViewById(R.id.tab1_text);
		tab_text[1] = (TextView) findViewById(R.id.tab2_text);
		
		//tab 버튼 하이라이트 선언
		tab_hi[0] = (ImageView) findViewById(R.id.tab1_hi);
		tab_hi[1] = (ImageView) findViewById(R.id.tab2_hi);
		
		// The arrays are filled before CLICK_EVENT runs, because it calls setOnClickListener on
		// tab_btn entries and would throw NullPointerException on empty slots.
		UI_UPDATE();
		CLICK_EVENT();
	}


	public void CLICK_EVENT() {
		((ImageView)findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {finish();}});

		//tab 버튼 이벤트
		tab_btn[0].setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { tabChange(0); } });
		tab_btn[1].setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { tabChange(1);  } });

	}
	
	public void UI_UPDATE() {
		  
	}



	//----------------------------------------  이중메뉴 시작----------------------------------------//
	//탭 버튼(이중메뉴) 이벤트 처리
	public void tabChange(int TAB_NUM){
		NOW_TAB_NUM = TAB_NUM;
		// Every tab is reset first, so the previous selection loses its color and highlight; for
		// example, tabChange(1) after tab 0 leaves only index 1 in main_color with its image
		// visible.
		for(int i=0;i<tab_btn.length;i++){

			//모든 탭의 텍스트 색상 초기화 및 하이라이트 숨김
			tab_text[i].setTextColor(getResources().getColor(R.color.text_co));
			tab_hi[i].setVisibility(View.GONE);

		}
		// TAB_NUM must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException here,
		// after NOW_TAB_NUM and the reset have already been applied.
		tab_text[TAB_NUM].setTextColor(getResources().getColor(R.color.main_color));
		tab_hi[TAB_NUM].setVisibility(View.VISIBLE);
	}
	//----------------------------------------  이중메뉴 끝----------------------------------------//


	
	public void ProtocolSend(ACT_TYPE temp_act_type) { 
		try{
			String url;
			
			url = MyApplication.AJAX_APP_N_URL+"주소값.php";
	
			//REST URL에 post 형식으로 전송
			MultipartBody.Builder build = new MultipartBody.Builder();
			// AT_app_debug is sent only when AT_DEVICE_CHK equals "Y", and it carries Y or N from
			// AT_DEBUG_MODE.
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
			
			// A fresh client is built for each call, with no cache and two-minute read and write
			// timeouts.
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.cache(null);
			builder.readTimeout(2, TimeUnit.MINUTES);
			builder.writeTimeout(2, TimeUnit.MINUTES);
			
			OkHttpClient client = builder.build();

			Call call2 = client.newCall(request);
			// enqueue returns at once, and the callbacks run on an OkHttp worker thread rather
			// than the UI thread.
			call2.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, final IOException e) {

					myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());

				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {

					// string() reads the whole body into memory and can throw IOException, which
					// propagates out of onResponse.
					final String result = response.body().string();
					HttpResult(result);

				}

			});
		} catch (Exception e) {
			// Any exception raised while building or enqueuing lands here and is logged under the
			// JSONException tag, whatever its type.
			Log.e("JSONException","JSONException : "+e.toString());
			customProgressDialog.dismiss();
		}

	}

	
	public void HttpResult(final String result) {
		myApplication.Log_message("http_result", result);
		// Posting to the main looper moves the parse and the dialog dismissal onto the UI thread,
		// 100 ms after the response arrives.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {

				try{
					JSONObject jObject = new JSONObject(result);
				} catch (Exception e) {
					myApplication.Log_message("Exception_result", e.toString());
					// A parse failure dismisses the dialog here, and the isShowing check below
					// then skips a second dismiss.
					if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
				}

				if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
			}
		}, 100);
		
	}

}
