/*
 * Shows the seller's my page without any network request. onCreate binds the views, then UI_UPDATE
 * fills the name and company contact from the shared dataMemInfo and comInfo objects, and
 * CLICK_EVENT wires each menu row to its screen. Both run immediately in onCreate, so those shared
 * objects must already hold data when this activity starts.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import static com.lanvevan.interior_price.MyApplication.comInfo;
import static com.lanvevan.interior_price.MyApplication.dataMemInfo;

public class MyPage_seller extends Activity
{
    MyApplication myApplication;

    /**
     * Assigned in onCreate, but the listeners here build their Intents with MyPage_seller.this
     * rather than this field.
     */
    public static Context mContext;

    RelativeLayout mem_info_mod_btn;
    RelativeLayout qna_btn;
    TextView customer_name;
    LinearLayout push_set_btn;
    LinearLayout order_info_btn;
    LinearLayout order_js_info_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypage_seller);

        myApplication = (MyApplication) getApplication();

        mContext = this;

        mem_info_mod_btn = findViewById(R.id.mem_info_mod_btn);
        qna_btn = findViewById(R.id.qna_btn);
        order_info_btn = findViewById(R.id.order_info_btn);
        order_js_info_btn = findViewById(R.id.order_js_info_btn);
        push_set_btn = findViewById(R.id.push_set_btn);
        customer_name = findViewById(R.id.customer_name);

        // 첫 실행 부분
        UI_UPDATE();
        CLICK_EVENT();
    }

    /**
     * The contact views are looked up here instead of in onCreate. The member name gets a " 님"
     * suffix, and dashes in the phone number become dots, e.g. "02-123-4567" becomes
     * "02.123.4567".
     */
    public void UI_UPDATE(){
        TextView side_com_mobile = findViewById(R.id.side_com_mobile);
        TextView side_com_cs_time = findViewById(R.id.side_com_cs_time);

        // ui 적용
        customer_name.setText(dataMemInfo.mem_name + " 님");

        side_com_mobile.setText(comInfo.com_phone.replace("-","."));
        side_com_cs_time.setText("운영시간 "+ comInfo.cs_time);
    }

    /**
     * Called once from onCreate. Each listener opens one screen, and back_btn closes this
     * activity.
     */
    public void CLICK_EVENT() {
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        mem_info_mod_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_seller.this, FixMemInfo_seller.class);
                startActivity(intent);
            }
        });

        qna_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_seller.this, QnaCusGoodsList_seller.class);
                // The QnA list receives cus_type "cus_master".
                intent.putExtra("cus_type", "cus_master");
                startActivity(intent);
            }
        });

        order_info_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_seller.this, Order_list_seller.class);
                startActivity(intent);
            }
        });

        order_js_info_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_seller.this, Order_js_info_seller.class);
                startActivity(intent);
            }
        });

        push_set_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MyPage_seller.this, PushSetting.class);
                startActivity(intent);
            }
        });
    }

}
