/*
 * Shows a payment log as two vertical lists plus a button that opens the ReviewIns screen.
 * onCreate binds both RecyclerViews, then fills list1 with five and list2 with two
 * Data_contract_pay rows built with the no-argument constructor. Each list gets its own adapter,
 * item layout and LinearLayoutManager. ProtocolSend posts a multipart form in the background with
 * OkHttp and passes the body text to HttpResult, which parses it on the main thread after a short
 * delay and closes the progress dialog.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_contract_pay;
import com.lanvevan.interior_price.utility.AdapterContractPay;
import com.lanvevan.interior_price.utility.AdapterContractPayFix;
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

import org.json.JSONObject;

public class ContractPayLog extends Activity {
	public enum ACT_TYPE {}
	public ACT_TYPE act_type;
	MyApplication myApplication;
	CustomProgressDialog customProgressDialog;
	
	/**
	 * listItem1 feeds adapterContract and list1; listItem2 feeds adapterContractFix and list2.
	 */
	public ArrayList<Data_contract_pay> listItem1 = new ArrayList<>();
	public ArrayList<Data_contract_pay> listItem2 = new ArrayList<>();
	public RecyclerView list1;
	public RecyclerView list2;
	public AdapterContractPay adapterContract;
	public AdapterContractPayFix adapterContractFix;

	LinearLayout review_ins_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contract_pay_log);
		
		myApplication = (MyApplication)getApplication();
		customProgressDialog = new CustomProgressDialog(this);
		customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		//리스트뷰 선언
		list1 = (RecyclerView) findViewById(R.id.listview_1);
		list2 = (RecyclerView) findViewById(R.id.listview_2);

		//butttn 선언
		review_ins_btn = (LinearLayout) findViewById(R.id.review_ins_btn);

		// Placeholder rows for list1 and list2
		makePlaceholderPayList();
		// Both lists are filled only after findViewById, because each method calls methods on
		// list1 or list2 and would throw on null.
		makePlaceholderFixPayList();
		
		UI_UPDATE();
		CLICK_EVENT();
	}

	//임시코드
	public void makePlaceholderPayList(){
		for(int i=0;i<5;i++){
			listItem1.add(new Data_contract_pay());
		}
		adapterContract = new AdapterContractPay(this,R.layout.item_contract,listItem1);
		// Stable ids are set before setAdapter, since RecyclerView.Adapter rejects this change
		// once an observer is registered.
		adapterContract.setHasStableIds(false);
		// Passing false tells RecyclerView that its size may change with the adapter contents, so
		// it re-measures when the data changes.
		list1.setHasFixedSize(false);
		// A LayoutManager can be attached to only one RecyclerView, so makePlaceholderFixPayList
		// builds a second one for list2.
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		list1.setLayoutManager(layoutManager);
		list1.setAdapter(adapterContract);

	}
	public void makePlaceholderFixPayList(){
		// Two rows for the second list, drawn by AdapterContractPayFix with the item_contract_fix
		// layout.
		for(int i=0;i<2;i++){
			listItem2.add(new Data_contract_pay());
		}
		adapterContractFix = new AdapterContractPayFix(this,R.layout.item_contract_fix,listItem2);
		adapterContractFix.setHasStableIds(false);
		list2.setHasFixedSize(false);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		list2.setLayoutManager(layoutManager);
		list2.setAdapter(adapterContractFix);

	}

	public void CLICK_EVENT() {
		((ImageView)findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {finish();}});


		review_ins_btn.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { 

			// ReviewIns opens on top of this screen without finishing it, so the back action
			// returns here.
			Intent intent = new Intent(ContractPayLog.this, ReviewIns.class);
			startActivity(intent);
		}});

	}
	
	public void UI_UPDATE() {
		  
	}
	
	public void ProtocolSend(ACT_TYPE temp_act_type) { 
		try{
			String url;
			
			url = MyApplication.AJAX_APP_N_URL+"주소값.php";
	
			//REST URL에 post 형식으로 전송
			MultipartBody.Builder build = new MultipartBody.Builder();
			// The debug part is added only when AT_DEVICE_CHK equals "Y".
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
			
			// Each call builds its own client, with caching off and two-minute read and write
			// timeouts.
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.cache(null);
			builder.readTimeout(2, TimeUnit.MINUTES);
			builder.writeTimeout(2, TimeUnit.MINUTES);
			
			OkHttpClient client = builder.build();

			Call call2 = client.newCall(request);
			// Both callbacks run on an OkHttp worker thread, which is why HttpResult posts back to
			// the main looper.
			call2.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, final IOException e) {

					myApplication.Log_message("error", "e : " + e + "\n\n" + "call : " + call.toString());

				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {

					// Reading the body can throw IOException, which leaves onResponse without
					// calling HttpResult.
					final String result = response.body().string();
					HttpResult(result);

				}

			});
		} catch (Exception e) {
			// Catches any exception from building or enqueuing, not only JSON errors, and closes
			// the dialog.
			Log.e("JSONException","JSONException : "+e.toString());
			customProgressDialog.dismiss();
		}

	}

	
	public void HttpResult(final String result) {
		myApplication.Log_message("http_result", result);
		// The runnable runs on the UI thread 100 ms after the response, so dialog calls stay on
		// the main thread.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {

				try{
					JSONObject jObject = new JSONObject(result);
				} catch (Exception e) {
					myApplication.Log_message("Exception_result", e.toString());
					// Dismissing here on a parse failure makes the final isShowing check find the
					// dialog closed and do nothing.
					if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
				}

				if (customProgressDialog.isShowing()) customProgressDialog.dismiss();
			}
		}, 100);
		
	}

}
