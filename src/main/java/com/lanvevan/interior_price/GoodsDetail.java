/*
 * Shows a goods detail screen with an image slider, a two-tab content area, a toggleable buy panel
 * and a list of goods rows. onCreate looks up the views, then runs UI_UPDATE to fill the slider
 * and list, CLICK_EVENT to wire the buttons, and tabChange(0) to show the first tab. The tab
 * classes reach this activity through the static mContext, so it must be set before any tab is
 * built. ProtocolSend posts a multipart form of device fields with OkHttp and passes the response
 * text to HttpResult. HttpResult parses it as JSON on the main thread and closes the progress
 * dialog.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_AT_A_banner;
import com.lanvevan.interior_price.data.Data_goods;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.lanvevan.interior_price.utility.SliderAdapterExample;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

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

public class GoodsDetail extends Activity {
	//########################################################
	public ACT_TYPE act_type;

	//########################################################
	MyApplication myApplication;

	//########################################################
	public static Context mContext;

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points at this instance, so a newer
		// GoodsDetail that has already replaced it is not wiped by an older one being destroyed.
		if (mContext == this) {
			mContext = null;
		}
		super.onDestroy();
	}
	public LayoutInflater Inflater;

	//########################################################
	CustomProgressDialog customProgressDialog;

	//########################################################
	NestedScrollView nestedScrollView;
	ImageView img_back, img_next;
	SliderView sliderView;
	/**
	 * Filled by UI_UPDATE and copied into the slider adapter; entries are appended, so each call
	 * of UI_UPDATE adds three more.
	 */
	public ArrayList<Data_AT_A_banner> dataAtABanner = new ArrayList<>();

	//########################################################
	public boolean firstRun = true;
	/**
	 * Index 0 or 1 into goods_tab and goods_tab_text, set by tabChange.
	 */
	public int nowTabNum = 0;
	/**
	 * Both arrays hold one entry per tab; tabChange resets every entry before highlighting the
	 * chosen one.
	 */
	public LinearLayout[] goods_tab = new LinearLayout[2];
	public TextView[] goods_tab_text = new TextView[2];

	public GoodsDetail_tab1 goodsDetailTab1 = null;
	public GoodsDetail_tab2 goodsDetailTab2 = null;

	//########################################################
	public LinearLayout add_Linear;
	/**
	 * Fills the container for whichever tab view tabChange adds to add_Linear.
	 */
	public LinearLayout.LayoutParams layoutParams;

	//########################################################
	public RecyclerView list;
	/**
	 * CustomAdapter receives this same list object as its items, so clearing or adding here
	 * changes what the adapter shows.
	 */
	public ArrayList<Data_goods> listItem = new ArrayList<>();
	public CustomAdapter customAdapter;
	LinearLayoutManager manager;
	/**
	 * Last position bound by CustomAdapter. Remove_list resets it to 0.
	 */
	public int POS;
	public ImageView buy_panel_btn;
	//########################################################
	LinearLayout bottom_zzim_add_btn;
	public LinearLayout hide_buy_panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail_main);
		myApplication = (MyApplication) getApplication();
		// Must be assigned before tabChange(0) below, because the GoodsDetail_tab1 constructor
		// casts GoodsDetail.mContext to this activity.
		mContext = this;

		//########################################################
		customProgressDialog = new CustomProgressDialog(this);
		// A transparent window background leaves only the dialog's own content visible.
		customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		//########################################################
		img_back = findViewById(R.id.img_back);
		img_next = findViewById(R.id.img_next);
		sliderView = findViewById(R.id.imageSlider);

		//########################################################
		goods_tab[0] = findViewById(R.id.goods_tab1);
		goods_tab[1] = findViewById(R.id.goods_tab2);
		goods_tab_text[0] = findViewById(R.id.goods_tab1_text);
		goods_tab_text[1] = findViewById(R.id.goods_tab2_text);
		nestedScrollView = findViewById(R.id.nestedScrollView);

		//########################################################
		list = findViewById(R.id.listview_buy);
		buy_panel_btn = findViewById(R.id.buy_panel_btn);
		hide_buy_panel = findViewById(R.id.hide_buy_panel);
		bottom_zzim_add_btn = findViewById(R.id.bottom_zzim_add_btn);

		//########################################################
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		add_Linear = findViewById(R.id.add_panel);

		//########################################################
		Inflater = getLayoutInflater();
		// mContext was set above, so this lookup runs against this activity.
		Inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);

		// tabChange runs last, while firstRun is still true, so opening the screen does not scroll
		// to the tabs.
		UI_UPDATE();
		CLICK_EVENT();
		tabChange(0);
	}

	//########################################################
	public void UI_UPDATE() {
		SliderAdapterExample adapterExample = new SliderAdapterExample(this);
		Data_AT_A_banner item;

		item = new Data_AT_A_banner();
		item.img_url = "https://image.g9.co.kr/g/1577806144/n?ts=1572573002000";
		dataAtABanner.add(item);

		item = new Data_AT_A_banner();
		item.img_url = "https://t1.daumcdn.net/thumb/R720x0/?fname=http://t1.daumcdn.net/brunch/service/user/6o8R/image/fhvpOV6hvnG6OJU3SOvMqN3O9BE.jpg";
		dataAtABanner.add(item);

		item = new Data_AT_A_banner();
		item.img_url = "https://lh3.googleusercontent.com/proxy/9r0dOdzQ1aCOlRe4A5a004bxjtFPzKBl3B37wL3s4pUykSRFugt6OlmnkSIXQ4NHD7zdnDB0hDRZUcpYOKjIGisW60L_je9dXGI3pKNp3JQbrT07cLxeQYSPid5Jszl9pHM4fpPjiz8rcsxHNC8";
		dataAtABanner.add(item);

		// Every banner is added to the slider adapter before the adapter is attached below.
		for (Data_AT_A_banner data : dataAtABanner) {
			adapterExample.addItem(data);
		}
		sliderView.setSliderAdapter(adapterExample);

		// The indicator is hidden, so the click listener below only acts if it is made visible
		// again.
		sliderView.setIndicatorVisibility(false);
		sliderView.setIndicatorAnimation(IndicatorAnimations.NONE);
		sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);

		sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
			@Override
			public void onIndicatorClicked(int position) {
				sliderView.setCurrentPagePosition(position);
			}
		});

		//########################################################
		for (int i = 0; i < 2; i++) {
			listItem.add(new Data_goods());
		}
		// Two empty rows are added first so Make_item's empty check passes and the list is built
		// with two rows.
		Make_item();
	}

	public void CLICK_EVENT() {
		((ImageView) findViewById(R.id.back_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sliderView.slideToPreviousPosition();
			}
		});
		img_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sliderView.slideToNextPosition();
			}
		});

		buy_panel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// GONE becomes VISIBLE with the fold icon; VISIBLE or INVISIBLE becomes GONE with
				// the open icon.
				if (hide_buy_panel.getVisibility() == View.GONE) {
					hide_buy_panel.setVisibility(View.VISIBLE);
					buy_panel_btn.setImageDrawable(getResources().getDrawable(R.drawable.option_fold_btn));
				} else {
					hide_buy_panel.setVisibility(View.GONE);
					buy_panel_btn.setImageDrawable(getResources().getDrawable(R.drawable.option_open_btn));
				}
			}
		});
	}
	//########################################################
	public void tabClick_goods(View v) {
		// Maps the two tab view ids to indexes 0 and 1; any other id is ignored.
		switch (v.getId()) {
			case R.id.goods_tab1:
				tabChange(0);
				break;
			case R.id.goods_tab2:
				tabChange(1);
				break;
		}
	}

	/**
	 * Resets both tabs to the off look, highlights the chosen one, then swaps that tab's view into
	 * add_Linear. A new tab object is built on every call, so its content is rebuilt each time the
	 * tab is chosen.
	 */
	public void tabChange(int _tab) {
		nowTabNum = _tab;
		for (int i = 0; i < goods_tab.length; i++) {
			goods_tab[i].setBackground(getResources().getDrawable(R.drawable.tab_off));
			goods_tab_text[i].setTextColor(getResources().getColor(R.color.text_co));
		}
		goods_tab[nowTabNum].setBackground(getResources().getDrawable(R.drawable.tab_on));
		goods_tab_text[nowTabNum].setTextColor(getResources().getColor(R.color.main_color));

		switch (_tab) {
			case 0:
				goodsDetailTab1 = new GoodsDetail_tab1();
				if (goodsDetailTab1 == null) {
					goodsDetailTab1 = new GoodsDetail_tab1();
				}
				add_Linear.removeAllViews();
				add_Linear.addView(goodsDetailTab1.in_layout, layoutParams);

				break;
			case 1:
				goodsDetailTab2 = new GoodsDetail_tab2();
				if (goodsDetailTab2 == null) {
					goodsDetailTab2 = new GoodsDetail_tab2();
				}
				add_Linear.removeAllViews();
				add_Linear.addView(goodsDetailTab2.in_layout, layoutParams);

				break;
		}
		// Skipped on the call from onCreate. Later calls scroll to the tab row right away, and
		// again after the posted runnable runs, so the position is reapplied once the view swap
		// has been processed.
		if (firstRun == false) {
			MyApplication.scrollToViewNest(goods_tab[0], nestedScrollView, 0);
			nestedScrollView.post(new Runnable() {
				@Override
				public void run() {
					MyApplication.scrollToViewNest(goods_tab[0], nestedScrollView, 0);
				}
			});
		}
		firstRun = false;
	}

	//########################################################
	//리스트 초기화
	public void Remove_list() {
		// Because listItem is the adapter's own list, this also empties what the adapter reports.
		listItem.clear();
		POS = 0;
		if (customAdapter != null) {
			customAdapter.notifyDataSetChanged();
		}
	}

	//리스트 갱신
	public void Refresh() {
		// Posting to the list runs the notify on the main thread. Any exception is caught and
		// ignored, including the one thrown when customAdapter is null because Make_item returned
		// early.
		list.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (listItem.size() > 0) {
						customAdapter.notifyDataSetChanged();
					} else {
						customAdapter.notifyItemRangeInserted(0, listItem.size());
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public void Make_item() {
		// With an empty list no adapter is built and customAdapter stays null; Remove_list's null
		// check covers that case.
		if (listItem != null && listItem.size() <= 0) {
			return;
		}

		customAdapter = new CustomAdapter(GoodsDetail.this, R.layout.item_mat_buy_cnt, listItem);
		customAdapter.setHasStableIds(false);
		// Nested scrolling is off so the list moves with the outer NestedScrollView instead of
		// scrolling on its own.
		list.setNestedScrollingEnabled(false);
		list.setHasFixedSize(false);
		manager = new LinearLayoutManager(GoodsDetail.this);
		list.setLayoutManager(manager);
		list.setAdapter(customAdapter);
	}

	//########################################################
	public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
		private ArrayList<Data_goods> items;
		private final int resource;
		private Context context;

		public CustomAdapter(Context context, @AnyRes int resource, ArrayList<Data_goods> items) {
			super();
			this.resource = resource;
			this.context = context;
			this.items = items;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with a null parent drops the layout's root parameters, so full width and
			// wrap height are set explicitly on the next line.
			View v = LayoutInflater.from(context).inflate(resource, null);
			v.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
			return new ViewHolder(v);
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, int position) {
			// Reads from the activity's listItem rather than items; both refer to the same list
			// passed in by Make_item.
			Data_goods item = listItem.get(position);

			POS = position;

			//########################################################
		}

		public void addItem(Data_goods data) {
			items.add(data);
			notifyDataSetChanged();
		}

		/**
		 * Appends the given rows to the existing list instead of replacing it.
		 */
		public void setItems(ArrayList<Data_goods> items) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the item's hashCode; Make_item turns stable ids off.
			return items.get(position).hashCode();
		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			public ViewHolder(View itemView) {
				super(itemView);
			}
		}

		private void setFadeAnimation(View view) {
		}
	}

	//########################################################
	public enum ACT_TYPE {
	}

	/**
	 * Builds a multipart form of device_id, app_type and os_type. AT_app_debug is added only when
	 * AT_DEVICE_CHK equals "Y", and then carries "Y" or "N" from AT_DEBUG_MODE.
	 */
	public void ProtocolSend(ACT_TYPE act_type) {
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
			// No response cache, and read and write timeouts of two minutes each.
			builder.cache(null);
			builder.readTimeout(2, TimeUnit.MINUTES);
			builder.writeTimeout(2, TimeUnit.MINUTES);
			OkHttpClient client = builder.build();

			// enqueue returns at once. OkHttp runs the callbacks on its own thread, which is why
			// HttpResult hands its work to the main looper.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// A failed call is only logged here.
					myApplication.Log_message("error", "e : " + e + "\n\ncall : " + call.toString());
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					final String result = response.body().string();
					HttpResult(result);
				}
			});
		} catch (Exception e) {
			// Catches only errors raised while building and enqueuing the request, then closes the
			// progress dialog.
			Log.e("JSONException", "JSONException : " + e.toString());
			customProgressDialog.dismiss();
		}
	}

	/**
	 * Runs the parse on the main thread after a 100 ms delay. The dialog is dismissed whether
	 * parsing succeeds or fails, and the isShowing checks keep a second dismiss from running on
	 * the success path.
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
					if (customProgressDialog.isShowing()) {
						customProgressDialog.dismiss();
					}
				}
				if (customProgressDialog.isShowing()) {
					customProgressDialog.dismiss();
				}
			}
		}, 100);
	}
}
