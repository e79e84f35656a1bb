/*
 * Runs the main map screen: a Kakao MapView shows markers for one of three listings picked by
 * view_type, beside a bottom card, address pickers and a side drawer. ProtocolSend posts a
 * multipart form with OkHttp, and HttpResult parses the JSON reply on the main looper, routed by
 * the ACT_TYPE that sent it. A reg_app_info reply sends get_app_info, whose reply fills shared
 * lookup tables and then either sends app_auto_login or calls UI_UPDATE; each path calls
 * tabChange(0) three seconds later to load the first markers. After that, every finished map move
 * requests markers for the visible bounds again, and dataMapInfos holds the current reply's
 * entries for taps and cards.
 */
package com.lanvevan.interior_price;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lanvevan.interior_price.data.Data_filter_type1;
import com.lanvevan.interior_price.data.Data_ind_cfg;
import com.lanvevan.interior_price.data.Data_ind_cfgs;
import com.lanvevan.interior_price.data.Data_map_info;
import com.lanvevan.interior_price.data.Data_popup;
import com.lanvevan.interior_price.data.Data_sel_addr;
import com.lanvevan.interior_price.utility.CustomCalloutBalloonAdapter;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapReverseGeoCoder;
import net.daum.mf.map.api.MapView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for map events, marker taps and reverse geocoding, so the map callbacks
 * below run on this activity and read its shared fields such as view_type, dataMapInfos and
 * sel_link_uid.
 */
public class MainActivity extends AppCompatActivity implements
        MapView.MapViewEventListener,
        MapView.POIItemEventListener,
        MapReverseGeoCoder.ReverseGeoCodingResultListener {

    //EVENT 설정
    public boolean startFinish = false;

    /**
     * Type of the most recent request. Callers write ProtocolSend(act_type = X), which stores X
     * here and passes the same value on. HttpResult routes by its own resType argument, not by
     * this field, so a later request overwriting it does not misroute an earlier reply.
     */
    public ACT_TYPE act_type;
    /**
     * Application object, cast once in onCreate and used for toasts, logging, number formatting
     * and auto-login storage; static state such as LOGIN_STATUS and app_type is read through the
     * MyApplication class instead.
     */
    public MyApplication myApplication;
    /**
     * Static handle to the running activity, set in onCreate; the app_auto_login branch and the
     * Glide calls in the get_const_pos branch use it as their Context.
     */
    public static Context mContext;
    /**
     * Created in onCreate with a transparent window background; the ProtocolSend catch and the end
     * of HttpResult dismiss it when it is showing.
     */
    CustomProgressDialog customProgressDialog;
    /**
     * Guard that allows only one get_const_ex_pos or get_const_pos request in flight. ProtocolSend
     * returns early while it is true, so a map move during a pending request is dropped rather
     * than queued. get_tender_pos and the other request types ignore it.
     */
    public boolean isProToCol = false;
    CustomCalloutBalloonAdapter customCalloutBalloonAdapter;

    /**
     * Entries of the latest position reply. Each of the three position branches of HttpResult
     * assigns a fresh list, and bottomPanelUpdate, onPOIItemSelected and the card listeners search
     * it by num, so they only see markers from the last reply.
     */
    public ArrayList<Data_map_info> dataMapInfos = new ArrayList<Data_map_info>();
    /**
     * Kind of marker set loaded last: HttpResult sets CONST_EX for get_const_ex_pos and CUSTOMER
     * for get_const_pos, while the tender branch leaves it unchanged.
     */
    public Data_map_info.PO_TYPE sel_po_type = Data_map_info.PO_TYPE.CIRCLE;
    public String TYPE = "my_2";
    /**
     * Zoom level sent with position requests. It is set from the map after each finished move,
     * from aos_zoom in get_app_info, from the pickers' default zoom values, and to 3 when a region
     * circle is tapped.
     */
    public int nowZoomLevel = 0;

    /**
     * Visible map bounds, captured before each position request and by list_open_btn. top_x and
     * top_y are the latitude and longitude of the top-right corner, and bottom_x and bottom_y are
     * those of the bottom-left corner. They are sent as max_lat, max_lng, min_lat and min_lng.
     */
    public double top_x     = 0;
    public double top_y     = 0;
    public double bottom_x  = 0;
    public double bottom_y  = 0;

    MapPOIItem Select_item = null;

    /**
     * Counter for region circle markers. ProtocolSend resets it to 0 before position requests, and
     * HttpResult decrements it once per circle entry, so the circles of one reply get num values
     * -1, -2, -3 and so on. onPOIItemSelected uses a negative tag to tell a region circle from a
     * single item.
     */
    public int CIRCLE_NUM = 0;

    /**
     * Two marker templates whose only setup is in onCreate, where they get the selected pin image
     * and the plain pin image.
     */
    MapPOIItem sel_ok = new MapPOIItem();
    MapPOIItem sel_none = new MapPOIItem();

    /**
     * Which listing the map shows: sigong_content, sigong_customer or bdng_in. It picks the
     * request in onMapViewMoveFinished, the card that bottomPanelUpdate fills, the card listener
     * that CLICK_EVENT binds, and the screen that onPOIItemSelected opens.
     */
    public String view_type = "sigong_content";

    /**
     * Current address selection: the three names shown in the pickers, the coordinates the map was
     * last centred on, and the gu and dong option lists from get_addr_sido replies. get_app_info
     * seeds it from A_init_map_center.
     */
    public Data_sel_addr dataSelAddr = new Data_sel_addr();
    /**
     * Labels for the three picker dialogs, rebuilt just before each dialog opens; the dialog click
     * handlers index into them with the tapped position.
     */
    CharSequence[] sequencesSido;
    CharSequence[] sequencesGungu;
    CharSequence[] sequencesDong;

    /**
     * Tag of the last tapped single-item marker, kept as a string. It is passed as link_uid to
     * detail screens, and the sigong_content card compares it with each entry's num.
     */
    public String sel_link_uid = "";
    /**
     * overlap_uid of the last tapped marker's entry, passed to MoreList by the list button and by
     * clickMore. It keeps its old value when the tapped tag matches no entry.
     */
    public String sel_overlap_uid = "";

    /**
     * False until the first UI_UPDATE. That call adds the map view to its panel, may open the
     * popup window and wires the map listeners, then sets this flag so those steps run once.
     */
    public boolean mainPopFirst = false;

    /**
     * Filter values for each listing. ProtocolSend copies fields from them into the position
     * request, and list_open_btn passes the one that matches view_type to MoreList.
     */
    public Data_filter_type1 dataFilterSigongContent = new Data_filter_type1();
    public Data_filter_type1 dataFilterBdng = new Data_filter_type1();
    public Data_filter_type1 dataFilterCustomer = new Data_filter_type1();

    /**
     * Level of the next address lookup: si asks for the gu names of the chosen sido, and gu asks
     * for the dong names of the chosen gu. HttpResult reads it when the reply is handled, not when
     * the request was sent.
     */
    public String zone_type = "si";

    /**
     * Glide options shared by the bottom-card images: automatic disk caching and a centre crop.
     */
    public RequestOptions options;

    //검색위젯
    ImageView filter_open_btn, list_open_btn, logo_view_btn, find_addr_btn;
    TextView find_addr_close_btn;
    LinearLayout find_addr_panel;
    ImageView zoom_p, zoom_m;

    //주소 선택
    RelativeLayout addr_sido_sp, addr_gungu_sp, addr_dong_sp;
    TextView addr_sido_sp_text, addr_gungu_sp_text, addr_dong_sp_text;

    /**
     * The three tab labels in order. The index equals the tabChange argument: 0 is sigong_content,
     * 1 is sigong_customer and 2 is bdng_in.
     */
    TextView[] tab_btn = new TextView[3];
    public int nowTabNum = 0;

    /**
     * Last address found by the reverse geocoder; only onReverseGeoCoderFoundAddress writes it.
     */
    public String address;

    /**
     * Binds the views, picks the logo by app_type, starts the Intro screen on top, and creates the
     * MapView with the Kakao key. The map is not added to the layout here; UI_UPDATE adds it later
     * and sets the map listeners at that point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Logs the app_type set on MyApplication; the logo, bid button, side panels and my-page
        // target all branch on this same value.
        Log.e("app_type_chk", MyApplication.app_type);

        myApplication = (MyApplication) getApplication();
        mContext = this;

        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        main_my_page_btn = findViewById(R.id.main_my_page_btn);

        //좌측 슬라이드 DOC
        draw_layout = findViewById(R.id.draw_layout);
        draw_panel = findViewById(R.id.draw_panel);
        side_menu_open_btn = findViewById(R.id.side_menu_open_btn);

        //지도
        map_panel = findViewById(R.id.mapview_panel);

        //토탈뷰
        item_type_sigong_content = findViewById(R.id.item_type_sigong_content);
        item_type_sigong_customer = findViewById(R.id.item_type_sigong_customer);
        item_type_bdng_in = findViewById(R.id.item_type_bdng_in);
        zoom_p = findViewById(R.id.zoom_p);
        zoom_m = findViewById(R.id.zoom_m);
        view_type_sp = findViewById(R.id.view_type_sp);
        view_type_sp_text = findViewById(R.id.view_type_sp_text);

        //입찰하러 가기
        ins_bdng_btn = findViewById(R.id.ins_bdng_btn);

        //검색도구
        filter_open_btn = findViewById(R.id.filter_open_btn);
        list_open_btn = findViewById(R.id.list_open_btn);
        logo_view_btn = findViewById(R.id.logo_view_btn);

        find_addr_btn = findViewById(R.id.find_addr_btn);
        find_addr_close_btn = findViewById(R.id.find_addr_close_btn);
        find_addr_panel = findViewById(R.id.find_addr_panel);

        addr_sido_sp = findViewById(R.id.addr_sido_sp);
        addr_sido_sp_text = findViewById(R.id.addr_sido_sp_text);
        addr_gungu_sp = findViewById(R.id.addr_gungu_sp);
        addr_gungu_sp_text = findViewById(R.id.addr_gungu_sp_text);
        addr_dong_sp = findViewById(R.id.addr_dong_sp);
        addr_dong_sp_text = findViewById(R.id.addr_dong_sp_text);

        tab_btn[0] = findViewById(R.id.tab1_btn);
        tab_btn[1] = findViewById(R.id.tab2_btn);
        tab_btn[2] = findViewById(R.id.tab3_btn);

        // Any app_type other than client or const, including an unknown one, gets the last logo.
        if(MyApplication.app_type.equals("client")){
            logo_view_btn.setImageResource(R.drawable.top_new_logo);
        }else if(MyApplication.app_type.equals("const")){
            logo_view_btn.setImageResource(R.drawable.img_logo_const);
        }else{
            logo_view_btn.setImageResource(R.drawable.img_logo_sell);
        }

        // Intro opens above this activity with no animation and the no-history flag, so Intro is
        // not kept in the back stack once it is left and this activity is what remains.
        Intent intent = new Intent(this, Intro.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);

        sel_ok.setCustomImageResourceId(R.drawable.map_point_select);
        sel_none.setCustomImageResourceId(R.drawable.map_point);

        //커스텀 말풍선
        customCalloutBalloonAdapter = new CustomCalloutBalloonAdapter(this);

        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        options.transforms(new CenterCrop());

        // The MapView is created once here and reused for the life of the activity; onBackPressed
        // removes it from its panel before finishing.
        mapView = new MapView(this);
        mapView.setDaumMapApiKey(getResources().getString(R.string.kakao_app_key));
        mapView.setMapType(MapView.MapType.Standard);
    }

    /**
     * Refreshes the picker labels from dataSelAddr, does the one-time map attach, hides every
     * bottom card, shows the bid button only for the client app type, and rebinds click listeners
     * through CLICK_EVENT. It is called after get_app_info or app_auto_login and after each choice
     * in the view-type dialog, so hiding the cards also clears a card left over from the earlier
     * view.
     */
    public void UI_UPDATE(){

        addr_sido_sp_text.setText(dataSelAddr.sido_name);
        addr_gungu_sp_text.setText(dataSelAddr.gu_name);
        addr_dong_sp_text.setText(dataSelAddr.dong_name);

        // The map joins the layout on the first call only.
        if(mainPopFirst == false) {

            map_panel.addView(mapView);
            mainPopFirst = true;

            // 오늘 하루 닫기 saved today's day of the month (Window_MainPop)
            if(MyApplication.dataPopups.size() > 0
                    && !Window_MainPop.today().equals(PreferenceManager.getDefaultSharedPreferences(this).getString("cnk_pop_up_date", ""))) {
                startActivity(new Intent(this, Window_MainPop.class));
            }

            // The anonymous Runnable's Handler field is created when the Runnable is built, on the
            // thread running UI_UPDATE, which for the callers here is the main thread. The
            // background thread therefore only posts, and the two listeners are set in a later
            // main-thread message, after addView above.
            Thread thread = new Thread(new Runnable() {
                Handler handler = new Handler();
                @Override
                public void run() {
                    try {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 맵 이벤트 리스너 설정
                                mapView.setMapViewEventListener(MainActivity.this);
                                mapView.setPOIItemEventListener(MainActivity.this);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("error", e.toString());
                    }
                }
            });
            thread.start();

        }

        // All three cards start hidden; bottomPanelUpdate shows only the card for its type.
        item_type_sigong_content.setVisibility(View.GONE);
        item_type_sigong_customer.setVisibility(View.GONE);
        item_type_bdng_in.setVisibility(View.GONE);

        // Only the client app type gets the floating bid button; const, seller and any other value
        // hide it.
        if(MyApplication.app_type.equals("client")){
            ins_bdng_btn.setVisibility(View.VISIBLE);
        }else{
            ins_bdng_btn.setVisibility(View.GONE);
        }

        CLICK_EVENT();
    }

    /**
     * Binds every click listener on the main screen. It runs on each UI_UPDATE and tabChange;
     * setOnClickListener replaces a view's previous listener, so repeated calls do not stack
     * handlers. The card listener is bound only for the current view_type, so the other two cards
     * keep whatever listener an earlier call gave them.
     */
    public void CLICK_EVENT(){

        find_addr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the address panel: GONE becomes VISIBLE, and VISIBLE or INVISIBLE
                // becomes GONE.
                if(find_addr_panel.getVisibility() == View.GONE){
                    find_addr_panel.setVisibility(View.VISIBLE);
                }else{
                    find_addr_panel.setVisibility(View.GONE);
                }
            }
        });

        find_addr_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                find_addr_panel.setVisibility(View.GONE);
            }
        });

        addr_sido_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The sido list comes from MyApplication.dataSido, which get_app_info fills once;
                // if it is still empty, the dialog opens with no items.
                sequencesSido = new CharSequence[MyApplication.dataSido.size()];
                for(int i = 0; i < MyApplication.dataSido.size(); i++){
                    sequencesSido[i] = MyApplication.dataSido.get(i).name;
                }

                AlertDialog.Builder alt_bld = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
                alt_bld.setTitle("시도 선택")
                        .setCancelable(true)
                        .setItems(sequencesSido, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                // The tapped position indexes sequencesSido, which was rebuilt
                                // from dataSido just before this dialog opened.
                                addr_sido_sp_text.setText(sequencesSido[item].toString());

                                // A new sido resets the level to si and clears gu and dong, both
                                // in dataSelAddr and on screen, so the lower pickers have to be
                                // chosen again.
                                zone_type = "si";
                                dataSelAddr.sido_name = sequencesSido[item].toString();

                                //시도 중심 좌표 이동.
                                for(Data_ind_cfg dataIndCfg : MyApplication.dataSido){
                                    if(dataIndCfg.name.equals(sequencesSido[item].toString())){

                                        // lat and lng are stored as strings; a non-numeric value
                                        // makes parseDouble throw out of this click handler.
                                        dataSelAddr.sel_lat = Double.parseDouble(dataIndCfg.lat);
                                        dataSelAddr.sel_lng = Double.parseDouble(dataIndCfg.lng);
                                        nowZoomLevel = MyApplication.defaultMapSet.default_zoom_si;

                                        break;
                                    }
                                }

                                Log.e("위치값", dataSelAddr.sel_lat + " / " + dataSelAddr.sel_lng + " / " + nowZoomLevel);

                                dataSelAddr.gu_name = "";
                                dataSelAddr.dong_name = "";

                                addr_gungu_sp_text.setText("");
                                addr_dong_sp_text.setText("");

                                mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(dataSelAddr.sel_lat, dataSelAddr.sel_lng),nowZoomLevel,false);

                                dialog.dismiss();// 누르면 바로 닫히는 형태
                            }
                        }).show();
            }
        });

        addr_gungu_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A gu list needs a chosen sido, which is checked through the label text rather
                // than dataSelAddr. The request is get_addr_sido with zone_type si, and its reply
                // builds the gu dialog in HttpResult.
                if(!addr_sido_sp_text.getText().toString().equals("")){

                    zone_type = "si";
                    ProtocolSend(act_type = ACT_TYPE.get_addr_sido);
                }else{
                    myApplication.MakeToast(MainActivity.this, "시도를 먼저 선택하세요.").show();
                }
            }
        });

        addr_dong_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Likewise, a dong list needs a gu label; zone_type gu makes the get_addr_sido
                // reply build the dong dialog.
                if(!addr_gungu_sp_text.getText().toString().equals("")) {

                    zone_type = "gu";
                    ProtocolSend(act_type = ACT_TYPE.get_addr_sido);
                }else{
                    myApplication.MakeToast(MainActivity.this, "군구를 먼저 선택하세요.").show();
                }
            }
        });

        logo_view_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        view_type_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alt_bld = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
                // Menu positions map to views: 0 is bdng_in with get_tender_pos, 1 is
                // sigong_content with get_const_ex_pos, and 2 is sigong_customer with
                // get_const_pos. This order differs from the tab order used by tabChange.
                final CharSequence[] sequences = { "공개입찰", "시공사례", "시공업체" };

                alt_bld.setTitle("메뉴를 선택하세요.")
                        .setCancelable(true)
                        .setItems(sequences, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                switch(item){
                                    case 0 :
                                        view_type = "bdng_in";
                                        view_type_sp_text.setText("공개입찰");
                                        ProtocolSend(act_type = ACT_TYPE.get_tender_pos);
                                        break;
                                    case 1 :
                                        view_type = "sigong_content";
                                        view_type_sp_text.setText("시공사례");
                                        ProtocolSend(act_type = ACT_TYPE.get_const_ex_pos);
                                        break;
                                    case 2 :
                                        view_type = "sigong_customer";
                                        view_type_sp_text.setText("시공업체");
                                        ProtocolSend(act_type = ACT_TYPE.get_const_pos);
                                        break;
                                }

                                // UI_UPDATE runs after the request is sent, to hide the previous
                                // view's card and bind the card listener for the new view_type;
                                // the marker reply arrives later through HttpResult.
                                UI_UPDATE();
                            }
                        }).show();
            }
        });

        // zoom_p lowers the map's zoom level by one and zoom_m raises it by one, both with
        // animation.
        zoom_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapView.setZoomLevel(mapView.getZoomLevel() - 1, true);
            }
        });

        zoom_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapView.setZoomLevel(mapView.getZoomLevel() + 1, true);
            }
        });

        filter_open_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens FilterMap with the current view_type and fixed class_name and ret_type
                // extras.
                Intent intent = new Intent(MainActivity.this, FilterMap.class);
                intent.putExtra("view_type", view_type);
                intent.putExtra("class_name", "MainActivity");
                intent.putExtra("ret_type", "map");

                startActivity(intent);
            }
        });

        ins_bdng_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Bidding needs LOGIN_STATUS to be exactly Y; any other value shows a toast and
                // opens Login.
                if(MyApplication.LOGIN_STATUS.equals("Y")){
                    Intent intent = new Intent(MainActivity.this, Bdng_Ins.class);
                    startActivity(intent);
                }else{
                    myApplication.MakeToast(MainActivity.this, "로그인이 필요합니다.").show();

                    Intent intent = new Intent(MainActivity.this, Login.class);
                    startActivity(intent);
                }
            }
        });

        if(view_type.equals("sigong_content")) {
            item_type_sigong_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(MainActivity.this, SigongDetail_v2.class);
                    // Finds the entry whose num, as a string, equals sel_link_uid and passes its
                    // const_ex_type. With no match, that extra is left out and only link_uid is
                    // sent.
                    for (Data_map_info data_map_info : dataMapInfos) {

                        if (String.valueOf(data_map_info.num).equals(sel_link_uid)) {
                            Log.e("sel_link_uid", sel_link_uid);
                            intent.putExtra("const_ex_type", data_map_info.const_ex_type);
                            break;
                        }
                    }

                    intent.putExtra("link_uid", sel_link_uid);
                    startActivity(intent);
                }
            });
        }else if(view_type.equals("sigong_customer")){
            // The customer card always opens CustomerSummary, whatever the login state, unlike
            // onPOIItemSelected, which chooses the screen by LOGIN_STATUS.
            item_type_sigong_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(MainActivity.this, CustomerSummary.class);
                    intent.putExtra("cus_type", "sigong");
                    intent.putExtra("link_uid", sel_link_uid);
                    intent.putExtra("link_type", "const");
                    startActivity(intent);
                }
            });
        }else if(view_type.equals("bdng_in")){
            // The bid card always opens Bdng_Detail_v2 with nav_type none, whatever the login
            // state.
            item_type_bdng_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(MainActivity.this, Bdng_Detail_v2.class);
                    intent.putExtra("nav_type", "none");
                    intent.putExtra("link_uid", sel_link_uid);
                    startActivity(intent);
                }
            });
        }

        // SIDE_MENU_UPDATE runs here and again from onDrawerOpened, so the drawer is refreshed
        // both before it slides open and once it is open.
        side_menu_open_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SIDE_MENU_UPDATE();
                draw_layout.openDrawer(draw_panel);
            }
        });

        // Only one drawer listener is held, so each CLICK_EVENT call replaces the one set by the
        // previous call.
        draw_layout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

                Log.e("draw_layout", "onDrawerOpened");
                SIDE_MENU_UPDATE();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) { }

            @Override
            public void onDrawerStateChanged(int newState) { }
        });

        list_open_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bounds fields are refreshed from the map before MoreList opens, although
                // they are not put into the intent.
                top_x = mapView.getMapPointBounds().topRight.getMapPointGeoCoord().latitude;
                top_y = mapView.getMapPointBounds().topRight.getMapPointGeoCoord().longitude;
                bottom_x = mapView.getMapPointBounds().bottomLeft.getMapPointGeoCoord().latitude;
                bottom_y = mapView.getMapPointBounds().bottomLeft.getMapPointGeoCoord().longitude;

                Intent intent = new Intent(MainActivity.this, MoreList.class);
                intent.putExtra("view_type", view_type);
                intent.putExtra("sel_overlap_uid", sel_overlap_uid);

                // Only the filter for the current view_type is attached; any view_type other than
                // sigong_content or sigong_customer sends the bid filter.
                if(view_type.equals("sigong_content")){
                    intent.putExtra("dataFilterSigongContent", dataFilterSigongContent);
                }else if(view_type.equals("sigong_customer")){
                    intent.putExtra("dataFilterCustomer", dataFilterCustomer);
                }else{
                    intent.putExtra("dataFilterBdng", dataFilterBdng);
                }

                startActivity(intent);
            }
        });

    }

    /**
     * Routes a tab tap to tabChange by view id; a view with any other id does nothing.
     */
    public void clickTab(View view){
        switch(view.getId()){
            case R.id.tab1_btn :
                tabChange(0);
                break;
            case R.id.tab2_btn :
                tabChange(1);
                break;
            case R.id.tab3_btn :
                tabChange(2);
                break;
        }
    }

    /**
     * Highlights the chosen tab, switches view_type and its label, sends the matching position
     * request and rebinds click listeners. val must be 0, 1 or 2, because any other value throws
     * at the tab_btn index. It is used at startup, from the tabs and from the drawer's price-map
     * links.
     */
    public void tabChange(int val){

        nowTabNum = val;

        // Every tab is reset to the normal colours first, and then the chosen tab gets white text
        // and its own background, so exactly one tab looks active.
        for(int i = 0; i < tab_btn.length; i++){
            tab_btn[i].setTextColor(getResources().getColor(R.color.text_co));
            tab_btn[i].setBackgroundColor(getResources().getColor(R.color.bak));
        }
        tab_btn[val].setTextColor(getResources().getColor(R.color.white));

        switch(val){
            case 0:
                // Each tab has its own highlight drawable.
                tab_btn[val].setBackground(getResources().getDrawable(R.drawable.round_ma_gr));
                view_type = "sigong_content";
                view_type_sp_text.setText("시공사례");
                // If a get_const_ex_pos or get_const_pos request is still pending, ProtocolSend
                // returns without sending, and the markers on the map stay those of the earlier
                // request.
                ProtocolSend(act_type = ACT_TYPE.get_const_ex_pos);
                break;
            case 1:
                tab_btn[val].setBackground(getResources().getDrawable(R.drawable.round_ma_gr_const));
                view_type = "sigong_customer";
                view_type_sp_text.setText("시공업체");
                ProtocolSend(act_type = ACT_TYPE.get_const_pos);
                break;
            case 2:
                tab_btn[val].setBackground(getResources().getDrawable(R.drawable.round_ma_gr_seller));
                view_type = "bdng_in";
                view_type_sp_text.setText("공개입찰");
                ProtocolSend(act_type = ACT_TYPE.get_tender_pos);
                break;
        }
        // CLICK_EVENT runs after view_type changes so that the card listener matches the new view.
        CLICK_EVENT();
    }

    DrawerLayout draw_layout;
    LinearLayout draw_panel;
    LinearLayout side_menu_open_btn;
    RelativeLayout view_type_sp;
    TextView view_type_sp_text;
    CardView item_type_sigong_content;
    CardView item_type_sigong_customer;
    CardView item_type_bdng_in;
    /**
     * Created in onCreate and attached to map_panel by the first UI_UPDATE. ProtocolSend reads its
     * bounds for every position request.
     */
    MapView mapView;
    RelativeLayout map_panel;
    public LinearLayout ins_bdng_btn;
    LinearLayout main_my_page_btn;

    /**
     * Looks up the drawer's views on each call, shows the member or login panel by LOGIN_STATUS,
     * fills the contact lines, and binds every drawer listener again. Because it reruns on each
     * opening, the member name and panels reflect the login state at that moment.
     */
    public void SIDE_MENU_UPDATE(){

        ImageView side_menu_close_btn = draw_layout.findViewById(R.id.side_menu_close_btn);

        LinearLayout side_mem_panel = draw_layout.findViewById(R.id.side_mem_panel);
        LinearLayout side_login_panel = draw_layout.findViewById(R.id.side_login_panel);

        TextView side_mem_name = draw_layout.findViewById(R.id.side_mem_name);
        LinearLayout side_my_page_btn = draw_layout.findViewById(R.id.side_my_page_btn);
        LinearLayout side_log_out_btn = draw_layout.findViewById(R.id.side_log_out_btn);

        RelativeLayout side_price_map_btn = draw_layout.findViewById(R.id.side_price_map_btn);
        ImageView side_price_map_btn_icon = draw_layout.findViewById(R.id.side_price_map_btn_icon);
        LinearLayout side_price_map_panel = draw_layout.findViewById(R.id.side_price_map_panel);
        TextView side_price_map_sigong_content = draw_layout.findViewById(R.id.side_price_map_sigong_content);
        TextView side_price_map_bdng_ins = draw_layout.findViewById(R.id.side_price_map_bdng_ins);
        TextView side_price_map_sigong_cus = draw_layout.findViewById(R.id.side_price_map_sigong_cus);

        LinearLayout ins_side_bdng_panel = draw_layout.findViewById(R.id.ins_side_bdng_panel);
        RelativeLayout ins_side_bdng_btn = draw_layout.findViewById(R.id.ins_side_bdng_btn);

        RelativeLayout side_sigong_content_list_btn = draw_layout.findViewById(R.id.side_sigong_content_list_btn);

        RelativeLayout side_partner_btn = draw_layout.findViewById(R.id.side_partner_btn);
        ImageView side_partner_btn_icon = draw_layout.findViewById(R.id.side_partner_btn_icon);
        LinearLayout side_partner_panel = draw_layout.findViewById(R.id.side_partner_panel);
        TextView side_partner_sigong_cus = draw_layout.findViewById(R.id.side_partner_sigong_cus);
        TextView side_partner_mat_cus = draw_layout.findViewById(R.id.side_partner_mat_cus);
        TextView side_partner_goods_cus = draw_layout.findViewById(R.id.side_partner_goods_cus);

        TextView side_jop_list_btn = draw_layout.findViewById(R.id.side_jop_list_btn);

        RelativeLayout side_mat_list_btn = draw_layout.findViewById(R.id.side_mat_list_btn);
        RelativeLayout side_goods_list_btn = draw_layout.findViewById(R.id.side_goods_list_btn);

        TextView side_com_mobile = draw_layout.findViewById(R.id.side_com_mobile);
        TextView side_com_cs_time = draw_layout.findViewById(R.id.side_com_cs_time);

        // The member panel needs LOGIN_STATUS Y. Within it, only the client app type shows the bid
        // panel; an app_type other than client, const or seller leaves the bid panel's visibility
        // as it was.
        if(MyApplication.LOGIN_STATUS.equals("Y")){
            side_mem_panel.setVisibility(View.VISIBLE);
            side_login_panel.setVisibility(View.GONE);

            side_mem_name.setText(MyApplication.dataMemInfo.mem_name);

            if(MyApplication.app_type.equals("client")) {

                ins_side_bdng_panel.setVisibility(View.VISIBLE);
            }else if(MyApplication.app_type.equals("const")){
                ins_side_bdng_panel.setVisibility(View.GONE);
            }else if(MyApplication.app_type.equals("seller")){
                ins_side_bdng_panel.setVisibility(View.GONE);
            }

        }else{

            side_mem_panel.setVisibility(View.GONE);
            side_login_panel.setVisibility(View.VISIBLE);
        }

        // If com_phone or cs_time cannot be read, for example because com_phone is null, the
        // exception is discarded and the two lines keep their old text. Dashes become dots, so
        // 1-2-3 shows as 1.2.3.
        try {
            side_com_mobile.setText(MyApplication.comInfo.com_phone.replace("-", "."));
            side_com_cs_time.setText("운영시간 " + MyApplication.comInfo.cs_time);
        }catch(Exception e){
            e.fillInStackTrace();
        }

        side_menu_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawers();
            }
        });

        side_login_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, Login.class);
                startActivity(intent);
                draw_layout.closeDrawers();
            }
        });

        side_my_page_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;

                // The my-page screen depends on app_type; any value other than client or const
                // opens the seller page.
                if(MyApplication.app_type.equals("client")){
                    intent = new Intent(MainActivity.this, MyPage_v2.class);

                }else if(MyApplication.app_type.equals("const")){
                    intent = new Intent(MainActivity.this, MyPage_const_v2.class);
                }else{
                    intent = new Intent(MainActivity.this, MyPage_seller_v2.class);
                }
                startActivity(intent);
                draw_layout.closeDrawers();
            }
        });

        side_log_out_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alt_bld = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
                // Logout only clears LOGIN_STATUS and auto-login and closes the drawer; the drawer
                // switches back to the login panel the next time SIDE_MENU_UPDATE runs.
                alt_bld.setTitle("[로그아웃]").setCancelable(true).setMessage("현재 로그인 상태를 로그아웃 하시겠습니까?").setPositiveButton("로그아웃", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        MyApplication.LOGIN_STATUS = "N";
                        myApplication.SET_AutoLogin(false);
                        draw_layout.closeDrawers();

                    }
                }).setNegativeButton("취소", null).show();
            }
        });

        side_price_map_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Expands or collapses the price-map links and swaps the arrow icon to match.
                if(side_price_map_panel.getVisibility() == View.GONE) {
                    side_price_map_btn_icon.setImageDrawable(getResources().getDrawable(R.drawable.menu_fold_arrow));
                    side_price_map_panel.setVisibility(View.VISIBLE);
                }else{
                    side_price_map_btn_icon.setImageDrawable(getResources().getDrawable(R.drawable.menu_open_arrow));
                    side_price_map_panel.setVisibility(View.GONE);
                }
            }
        });

        // The three price-map links close the drawer and then switch tabs directly: content goes
        // to tab 0, bids to tab 2 and customers to tab 1.
        side_price_map_sigong_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawers();
                tabChange(0);
            }
        });

        side_price_map_bdng_ins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawers();
                tabChange(2);
            }
        });

        side_price_map_sigong_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                draw_layout.closeDrawers();
                tabChange(1);
            }
        });

        ins_side_bdng_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same login rule as ins_bdng_btn; the drawer closes in both cases.
                if(MyApplication.LOGIN_STATUS.equals("Y")){

                    Intent intent = new Intent(MainActivity.this, Bdng_Ins.class);
                    startActivity(intent);
                }else{
                    myApplication.MakeToast(MainActivity.this, "로그인이 필요합니다.").show();

                    Intent intent = new Intent(MainActivity.this, Login.class);
                    startActivity(intent);
                }

                draw_layout.closeDrawers();
            }
        });

        side_sigong_content_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, SiGongSampleList.class);
                intent.putExtra("view_type", "sigong_content");
                startActivity(intent);
                draw_layout.closeDrawers();
            }
        });

        side_partner_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(side_partner_panel.getVisibility() == View.GONE) {
                    side_partner_btn_icon.setImageDrawable(getResources().getDrawable(R.drawable.menu_fold_arrow));
                    side_partner_panel.setVisibility(View.VISIBLE);
                }else{
                    side_partner_btn_icon.setImageDrawable(getResources().getDrawable(R.drawable.menu_open_arrow));
                    side_partner_panel.setVisibility(View.GONE);
                }
            }
        });

        // The sigong and goods partner lists share CustomerListConst and differ only by cus_type;
        // the material partner list opens CustomerListGoods.
        side_partner_sigong_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, CustomerListConst.class);
                intent.putExtra("cus_type", "sigong");
                startActivity(intent);
                draw_layout.closeDrawers();
            }
        });

        side_partner_mat_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, CustomerListGoods.class);
                startActivity(intent);
                draw_layout.closeDrawers();
            }
        });

        side_partner_goods_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, CustomerListConst.class);
                intent.putExtra("cus_type", "goods");
                startActivity(intent);
                draw_layout.closeDrawers();
            }
        });

        side_jop_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, JopList.class);
                startActivity(intent);
                draw_layout.closeDrawers();
            }
        });

        // Material and goods lists share GoodsList with view_type list and differ only by
        // cus_type, mat or goods.
        side_mat_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, GoodsList.class);
                intent.putExtra("view_type", "list");
                intent.putExtra("cus_type", "mat");
                startActivity(intent);
                draw_layout.closeDrawers();
            }
        });

        side_goods_list_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, GoodsList.class);
                intent.putExtra("cus_type", "goods");
                intent.putExtra("view_type", "list");
                startActivity(intent);
                draw_layout.closeDrawers();
            }
        });
    }

    /**
     * Opens MoreList for the tapped view, using its content description as view_type, so each more
     * button in the layout must carry the view_type it belongs to. Unlike list_open_btn, it sends
     * no filter and does not refresh the bounds fields.
     */
    public void clickMore(View view){

        Intent intent = new Intent(MainActivity.this, MoreList.class);
        intent.putExtra("view_type", view.getContentDescription());
        intent.putExtra("sel_overlap_uid", sel_overlap_uid);
        startActivity(intent);
    }

    /**
     * Fills and shows the bottom card for type, using the entry whose num equals num. If
     * dataMapInfos has no such entry, nothing changes and no card is shown. The type strings are
     * the same three as view_type; any other type finds the entry but fills and shows nothing.
     */
    public void bottomPanelUpdate(String type, int num){

        Data_map_info dataMapInfo = null;

        for(Data_map_info dataMapInfo2 : dataMapInfos){
            if(dataMapInfo2.num == num){
                dataMapInfo = dataMapInfo2;
                break;
            }
        }

        if (dataMapInfo != null) {
            switch(type){
                case "sigong_content" :
                    ImageView sigong_img = findViewById(R.id.sigong_img);
                    ImageView sigong_best_icon = findViewById(R.id.sigong_best_icon);
                    TextView place_cate_text = findViewById(R.id.place_cate_text);
                    TextView sigong_title_text = findViewById(R.id.sigong_title_text);
                    TextView sigong_tot_price = findViewById(R.id.sigong_tot_price);
                    TextView sigong_py_price = findViewById(R.id.sigong_py_price);
                    TextView sigong_size_info = findViewById(R.id.sigong_size_info);
                    TextView sigong_addr = findViewById(R.id.sigong_addr);
                    TextView sigong_cus_name = findViewById(R.id.sigong_cus_name);
                    TextView sigong_date_info1 = findViewById(R.id.sigong_date_info1);
                    TextView sigong_date_info2 = findViewById(R.id.sigong_date_info2);
                    LinearLayout more_btn_panel = findViewById(R.id.sigong_more_btn);
                    TextView sigong_more_btn_text = findViewById(R.id.sigong_more_btn_text);

                    // An empty main_img loads the bundled img_none placeholder instead.
                    if(!dataMapInfo.dataConstEx.main_img.equals("")){
                        Glide.with(this).load(dataMapInfo.dataConstEx.main_img).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(sigong_img);
                    }else{
                        Glide.with(this).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(sigong_img);
                    }

                    if(dataMapInfo.dataConstEx.best_flag.equals("Y")){
                        sigong_best_icon.setVisibility(View.VISIBLE);
                    }else{
                        sigong_best_icon.setVisibility(View.GONE);
                    }

                    place_cate_text.setText(dataMapInfo.dataConstEx.place_cate_1st_name+" | "+dataMapInfo.dataConstEx.place_cate_2nd_name);
                    sigong_title_text.setText(dataMapInfo.dataConstEx.const_ex_name_short);
                    sigong_tot_price.setText(myApplication.comStr(dataMapInfo.dataConstEx.const_price));
                    sigong_py_price.setText(myApplication.comStr(dataMapInfo.dataConstEx.const_price_py));
                    // The size before the 평 label is parsed as a float and truncated, so 32.7
                    // shows as 32, while the m2 value is shown as given. A non-numeric
                    // const_size_py throws NumberFormatException out of this method.
                    sigong_size_info.setText((int)Float.parseFloat(dataMapInfo.dataConstEx.const_size_py)+"평 / "+dataMapInfo.dataConstEx.const_size_m2+getResources().getString(R.string.m2));
                    sigong_addr.setText(dataMapInfo.dataConstEx.addr1);
                    sigong_cus_name.setText(dataMapInfo.dataConstEx.customer_name);
                    sigong_date_info1.setText(dataMapInfo.dataConstEx.const_sdate + "~" + dataMapInfo.dataConstEx.const_edate);
                    sigong_date_info2.setText(dataMapInfo.dataConstEx.const_days + "일");

                    // The more button appears unless overlap_cnt is exactly the string 0, and its
                    // count is formatted with comStr.
                    if(!dataMapInfo.dataConstEx.overlap_cnt.equals("0")){
                        more_btn_panel.setVisibility(View.VISIBLE);
                        sigong_more_btn_text.setText("더보기(" +myApplication.comStr(dataMapInfo.dataConstEx.overlap_cnt) + ")..");
                    }else{
                        more_btn_panel.setVisibility(View.GONE);
                    }
                    break;
                case "sigong_customer" :
                    ImageView customer_img = findViewById(R.id.customer_img);
                    TextView customer_name = findViewById(R.id.customer_name);
                    TextView customer_addr = findViewById(R.id.customer_addr);
                    TextView customer_mobile = findViewById(R.id.customer_mobile);
                    LinearLayout cus_more_btn_panel = findViewById(R.id.customer_more_btn);
                    TextView customer_more_btn_text = findViewById(R.id.customer_more_btn_text);

                    if(!dataMapInfo.dataCustomer.pr_main_img_url.equals("")){
                        Glide.with(this).load(dataMapInfo.dataCustomer.pr_main_img_url).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(customer_img);
                    }else{
                        Glide.with(this).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(customer_img);
                    }

                    customer_name.setText(dataMapInfo.dataCustomer.customer_name);
                    customer_addr.setText(dataMapInfo.dataCustomer.addr1 + " " + dataMapInfo.dataCustomer.addr2);
                    customer_mobile.setText(dataMapInfo.dataCustomer.mobile);

                    if(!dataMapInfo.dataCustomer.overlap_cnt.equals("0")){
                        cus_more_btn_panel.setVisibility(View.VISIBLE);
                        customer_more_btn_text.setText("더보기(" +myApplication.comStr(dataMapInfo.dataCustomer.overlap_cnt) + ")..");
                    }else{
                        cus_more_btn_panel.setVisibility(View.GONE);
                    }
                    break;
                case "bdng_in" :

                    TextView place_cate_1st_name_txt = findViewById(R.id.place_cate_1st_name_txt);
                    TextView place_cate_2nd_name_txt = findViewById(R.id.place_cate_2nd_name_txt);

                    RelativeLayout d_minus_panel = findViewById(R.id.d_minus_panel);
                    TextView d_minus_val = findViewById(R.id.d_minus_val);
                    ImageView bdng_img = findViewById(R.id.bdng_img);

                    TextView bdng_submit_cnt = findViewById(R.id.bdng_submit_cnt);
                    TextView bdng_title_txt = findViewById(R.id.bdng_title_txt);
                    TextView bdng_tot_price = findViewById(R.id.bdng_tot_price);
                    TextView bdng_py_price = findViewById(R.id.bdng_py_price);
                    TextView bdng_space_info = findViewById(R.id.bdng_space_info);
                    TextView bdng_addr_info = findViewById(R.id.bdng_addr_info);
                    TextView bdng_wish_const_date_info = findViewById(R.id.bdng_wish_const_date_info);

                    LinearLayout bdng_more_btn_panel = findViewById(R.id.bdng_more_btn);
                    TextView bdng_more_btn_text = findViewById(R.id.bdng_more_btn_text);

                    place_cate_1st_name_txt.setText(dataMapInfo.dataTender.place_cate_1st_name);
                    // A null second category shows as empty text.
                    place_cate_2nd_name_txt.setText(dataMapInfo.dataTender.place_cate_2nd_name != null ? dataMapInfo.dataTender.place_cate_2nd_name : "");

                    if(!dataMapInfo.dataTender.main_img.equals("")){
                        Glide.with(this).load(dataMapInfo.dataTender.main_img).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(bdng_img);
                    }else{
                        Glide.with(this).load(R.drawable.img_none).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(bdng_img);
                    }

                    // Any d_minus that contains a minus sign hides the badge but keeps its space,
                    // because INVISIBLE is used. Otherwise the value is prefixed, so 5 shows as
                    // D-5 and an empty value shows as D-.
                    if(dataMapInfo.dataTender.d_minus.contains("-")){
                        d_minus_panel.setVisibility(View.INVISIBLE);
                    }else{
                        d_minus_panel.setVisibility(View.VISIBLE);
                        d_minus_val.setText("D-" + dataMapInfo.dataTender.d_minus);
                    }

                    bdng_submit_cnt.setText("참여 " + myApplication.comStr(dataMapInfo.dataTender.tender_submit_cnt));

                    bdng_title_txt.setText(dataMapInfo.dataTender.tender_name);
                    bdng_tot_price.setText(myApplication.comStr(dataMapInfo.dataTender.wish_const_price));
                    bdng_py_price.setText(myApplication.comStr(dataMapInfo.dataTender.wish_const_price_py));
                    bdng_space_info.setText(dataMapInfo.dataTender.tot_const_size_py + "평 / " + dataMapInfo.dataTender.tot_const_size_m2 + getResources().getString(R.string.m2));
                    bdng_addr_info.setText(dataMapInfo.dataTender.addr1);
                    bdng_wish_const_date_info.setText(dataMapInfo.dataTender.wish_const_sdate + "~" + dataMapInfo.dataTender.wish_const_edate);

                    if(!dataMapInfo.dataTender.overlap_cnt.equals("0")){
                        bdng_more_btn_panel.setVisibility(View.VISIBLE);
                        bdng_more_btn_text.setText("더보기(" +myApplication.comStr(dataMapInfo.dataTender.overlap_cnt) + ")..");
                    }else{
                        bdng_more_btn_panel.setVisibility(View.GONE);
                    }

                    break;
            }

            // The card becomes visible only after its fields are filled; a type outside the three
            // leaves all cards hidden.
            if(type.equals("sigong_content")) {
                item_type_sigong_content.setVisibility(View.VISIBLE);
            }else if(type.equals("sigong_customer")){
                item_type_sigong_customer.setVisibility(View.VISIBLE);
            }else if(type.equals("bdng_in")){
                item_type_bdng_in.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Centres the map, without animation, on the default position and zoom that get_app_info
     * stored in defaultMapSet.
     */
    @Override
    public void onMapViewInitialized(MapView mapView) {

        Log.e("map_first_set","lat : " + MyApplication.defaultMapSet.lat + "\nlng : " + MyApplication.defaultMapSet.lng + "\nzoom : " + MyApplication.defaultMapSet.zoom);

        mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(MyApplication.defaultMapSet.lat, MyApplication.defaultMapSet.lng), MyApplication.defaultMapSet.zoom, false);
    }

    @Override
    public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewZoomLevelChanged(MapView mapView, int i) {

    }

    /**
     * A plain tap on the map hides the card of the current view_type.
     */
    @Override
    public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {

        if(view_type.equals("sigong_content")) {
            item_type_sigong_content.setVisibility(View.GONE);
        }else if(view_type.equals("sigong_customer")){
            item_type_sigong_customer.setVisibility(View.GONE);
        }else if(view_type.equals("bdng_in")){
            item_type_bdng_in.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {

    }

    @Override
    public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {
    }

    @Override
    public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {
    }

    /**
     * Each finished move stores the new zoom and requests markers for the visible bounds of the
     * current view_type; a view_type other than the two const views requests tenders. The log
     * shows the zoom from before this update.
     */
    @Override
    public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {

        Log.e("map_event","onMapViewMoveFinished : " + startFinish + " / nowZoomLevel : " + nowZoomLevel);
        nowZoomLevel = mapView.getZoomLevel();

        if(view_type.equals("sigong_content")){
            ProtocolSend(act_type = ACT_TYPE.get_const_ex_pos);
        }else if(view_type.equals("sigong_customer")){
            ProtocolSend(act_type = ACT_TYPE.get_const_pos);
        }else{
            ProtocolSend(act_type = ACT_TYPE.get_tender_pos);
        }
    }

    /**
     * A negative tag marks a region circle, and the map centres on that entry's position at zoom 3
     * with animation. Otherwise the tag is the item's num: it becomes sel_link_uid, its entry
     * supplies sel_overlap_uid, and a summary or detail screen opens depending on view_type and
     * login state.
     */
    @Override
    public void onPOIItemSelected(MapView mapView, MapPOIItem mapPOIItem) {

        //지역을 선택한 경우
        if(mapPOIItem.getTag() < 0){

            // If no entry's point_name matches, lat and lng stay 0 and the map moves to that
            // coordinate.
            double lat = 0, lng = 0;
            for(Data_map_info dataMapInfo : dataMapInfos){

                if(dataMapInfo.point_name == mapPOIItem.getUserObject().toString()){
                    lat = dataMapInfo.lat;
                    lng = dataMapInfo.lng;
                    break;
                }
            }

            nowZoomLevel = 3;
            mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(lat, lng), nowZoomLevel, true);

        }else{

            //link_uid를 저장해준다.
            sel_link_uid = String.valueOf(mapPOIItem.getTag());

            Intent intent = null;

            if(view_type.equals("sigong_content")) {

                // Here and in the sigong_customer branch, only N selects the summary screen, so
                // any value other than N counts as logged in; the bdng_in branch instead needs Y
                // to open the detail screen.
                if(MyApplication.LOGIN_STATUS.equals("N")) {
                    intent = new Intent(MainActivity.this, ConstExSummary.class);

                }else{
                    intent = new Intent(MainActivity.this, SigongDetail_v2.class);
                }

                // Tag and num are compared as ints. The first match supplies overlap_uid and
                // const_ex_type; with no match, sel_overlap_uid keeps its earlier value.
                for (Data_map_info data_map_info : dataMapInfos) {

                    if (data_map_info.num == mapPOIItem.getTag()) {
                        sel_overlap_uid = data_map_info.dataConstEx.overlap_uid;
                        intent.putExtra("const_ex_type", data_map_info.const_ex_type);
                        break;
                    }

                }
                // link_uid is the tapped tag even when no entry matched it.
                intent.putExtra("link_uid", sel_link_uid);

            }else if(view_type.equals("sigong_customer")){

                if(MyApplication.LOGIN_STATUS.equals("N")) {

                    intent = new Intent(MainActivity.this, CustomerSummary.class);
                }else{

                    intent = new Intent(MainActivity.this, CustomerDetail_v2.class);
                }

                for (Data_map_info data_map_info : dataMapInfos) {

                    if (data_map_info.num == mapPOIItem.getTag()) {
                        sel_overlap_uid = data_map_info.dataCustomer.overlap_uid;
                        break;
                    }
                }

                // Customer screens always get cus_type sigong and link_type const here.
                intent.putExtra("cus_type", "sigong");
                intent.putExtra("link_uid", sel_link_uid);
                intent.putExtra("link_type", "const");
            }else if(view_type.equals("bdng_in")){

                if(MyApplication.LOGIN_STATUS.equals("Y")) {
                    intent = new Intent(MainActivity.this, Bdng_Detail_v2.class);
                }else{
                    intent = new Intent(MainActivity.this, TenderSummary.class);
                }
                for (Data_map_info data_map_info : dataMapInfos) {

                    if (data_map_info.num == mapPOIItem.getTag()) {
                        sel_overlap_uid = data_map_info.dataTender.overlap_uid;
                        break;
                    }
                }

                intent.putExtra("nav_type", "none");
                intent.putExtra("link_uid", sel_link_uid);
            }

            Log.e("sel_overlap_uid", "sel_overlap_uid : " + sel_overlap_uid);
            startActivity(intent);
        }
    }

    /**
     * Tapping a marker's balloon clicks the card for the current view, which runs the listener
     * that CLICK_EVENT bound to it.
     */
    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem) {

        if(view_type.equals("sigong_content")) {
            item_type_sigong_content.performClick();
        }else if(view_type.equals("sigong_customer")){
            item_type_sigong_customer.performClick();
        }else if(view_type.equals("bdng_in")){
            item_type_bdng_in.performClick();
        }
    }

    @Override
    public void onCalloutBalloonOfPOIItemTouched(MapView mapView, MapPOIItem mapPOIItem, MapPOIItem.CalloutBalloonButtonType calloutBalloonButtonType) {

    }

    @Override
    public void onDraggablePOIItemMoved(MapView mapView, MapPOIItem mapPOIItem, MapPoint mapPoint) {

    }

    // 파라미터로 넘어온 MapPoint에 해당하는 주소를 찾는다.
    @Override
    public void onReverseGeoCoderFoundAddress(MapReverseGeoCoder mapReverseGeoCoder, String foundAddress) {

        address = foundAddress.toString();
    }

    @Override
    public void onReverseGeoCoderFailedToFindAddress(MapReverseGeoCoder mapReverseGeoCoder) {

        // 매개변수로 주어지는 MapPoint에 해당하는 주소를 찾을 수 없는 경우
        Toast.makeText(this, "실패", Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts an asynchronous reverse-geocoding lookup for lat and lng. This activity receives the
     * result through the two callbacks above, which store the address or show a failure toast.
     */
    public void Find_domicile_start(double lat, double lng){
        // 파라미터의 MapPoint에 위치한 주소가 어떤 주소인지 찾는다.
        MapPoint mapPoint = MapPoint.mapPointWithGeoCoord(lat, lng);
        MapReverseGeoCoder mapReverseGeoCoder = new MapReverseGeoCoder(getResources().getString(R.string.kakao_app_key), mapPoint, this, this);
        mapReverseGeoCoder.startFindingAddress();
    }

    /**
     * Asks before leaving. On confirm, the map view is removed from its panel and the activity
     * finishes; cancel or an outside tap keeps the screen open.
     */
    @Override
    public void onBackPressed(){

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
        alt_bld.setTitle("["+getResources().getString(R.string.app_name)+" 종료]").setCancelable(true).setMessage(getResources().getString(R.string.app_name)+" 서비스를 종료하시겠습니까?").setPositiveButton("종료", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                map_panel.removeAllViews();
                finish();
            }
        }).setNegativeButton("취소", null).show();
    }

    //1. 서버와 통신하는 Callback 만들기***********************************************************************************
    public void ProtocolSend(ACT_TYPE act_type_){

        // Builds a multipart form that always carries device_id, app_type and os_type aos, plus
        // AT_app_debug when AT_DEVICE_CHK is Y, then adds the fields for act_type_ and posts the
        // form asynchronously with OkHttp. The reply body goes to HttpResult from OkHttp's
        // callback thread. An exception while building, such as from getPackageInfo, is logged
        // here and dismisses the progress dialog, and no request is sent.
        try {
            //도메인 변경 할때 값 수정 해야 함.
            String url = MyApplication.AJAX_APP_N_URL + "UTIL_app.php";

            MultipartBody.Builder multipartBody = new MultipartBody.Builder();

            //app_debug_mode
            if(MyApplication.AT_DEVICE_CHK.equals("Y")){
                multipartBody.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE == true ? "Y" : "N");
            }

            multipartBody.addFormDataPart("device_id", MyApplication.DEVICE_ID);
            multipartBody.addFormDataPart("app_type", MyApplication.app_type);
            multipartBody.addFormDataPart("os_type", "aos");

            // Each case may override url: the three setup cases use UTIL_app.php and the rest use
            // UTIL_app_map.php.
            switch (act_type_) {

                //디바이스 기본 정보 등록
                case reg_app_info :

                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app.php";

                    // Reads this package's version; versionName is saved to MyApplication.AppVer
                    // and sent together with the build number.
                    PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
                    MyApplication.AppVer = pi.versionName;

                    myApplication.Log_message("get_info", "PUSH : " + MyApplication.push_id);

                    // reg_app_info sends the app version, build number, OS release and push id.
                    multipartBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type_.name())
                            .addFormDataPart("app_version", pi.versionName) //앱 버젼
                            .addFormDataPart("app_build", String.valueOf(pi.versionCode)) //빌드 번호
                            .addFormDataPart("os_version", Build.VERSION.RELEASE)
                            .addFormDataPart("push_id", MyApplication.push_id)
                            .build();
                    break;

                //초기 환경 셋팅에 필요한 설정값 정보 등
                case get_app_info :

                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app.php";

                    multipartBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type_.name())
                            .build();
                    break;

                case app_auto_login :

                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app.php";

                    multipartBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type_.name())
                            .build();
                    break;

                case get_const_ex_pos:

                    // If an earlier content request is still in flight, this call returns without
                    // sending; the return bypasses the catch, so nothing is logged.
                    if(isProToCol){
                        return;
                    }

                    // The flag is cleared at the end of the matching branch in HttpResult, in
                    // onFailure, or when parsing that response throws.
                    isProToCol = true;

                    // Bounds are read from the map at send time: the top-right corner gives the
                    // maximum latitude and longitude, and the bottom-left corner gives the minimum
                    // ones.
                    top_x = mapView.getMapPointBounds().topRight.getMapPointGeoCoord().latitude;
                    top_y = mapView.getMapPointBounds().topRight.getMapPointGeoCoord().longitude;
                    bottom_x = mapView.getMapPointBounds().bottomLeft.getMapPointGeoCoord().latitude;
                    bottom_y = mapView.getMapPointBounds().bottomLeft.getMapPointGeoCoord().longitude;

                    Log.e("box_loc", "top : " + top_x + " / " + top_y + "\n" + "bottom : " + bottom_x + " / " + bottom_y);

                    // Markers and circles are removed when the request is sent, not when the reply
                    // arrives, and CIRCLE_NUM restarts at 0 so that the reply's circles are
                    // numbered from -1.
                    mapView.removeAllPOIItems();
                    mapView.removeAllCircles();
                    CIRCLE_NUM = 0;

                    //도메인 변경 할때 값 수정 해야 함.
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_map.php";

                    // Filter fields are sent as stored in dataFilterSigongContent, and
                    // supply_size_type is fixed to py.
                    multipartBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type_.name())
                            .addFormDataPart("place_cate_1st", dataFilterSigongContent.place_cate_1st)
                            .addFormDataPart("place_cate_2nd", dataFilterSigongContent.place_cate_2nd)
                            .addFormDataPart("const_size_type", dataFilterSigongContent.const_size_type)
                            .addFormDataPart("map_api_type", "kakao")
                            .addFormDataPart("zoom", String.valueOf(nowZoomLevel))
                            .addFormDataPart("max_lat", String.valueOf(top_x))
                            .addFormDataPart("min_lat", String.valueOf(bottom_x))
                            .addFormDataPart("max_lng", String.valueOf(top_y))
                            .addFormDataPart("min_lng", String.valueOf(bottom_y))

                            .addFormDataPart("supply_size_type", "py")
                            .addFormDataPart("supply_size_s", dataFilterSigongContent.const_size_s)
                            .addFormDataPart("supply_size_e", dataFilterSigongContent.const_size_e)

                            .addFormDataPart("const_price_s", dataFilterSigongContent.const_price_s)
                            .addFormDataPart("const_price_e", dataFilterSigongContent.const_price_e)

                            .build();
                    break;

                case get_const_pos:

                    if(isProToCol){
                        return;
                    }

                    isProToCol = true;

                    top_x = mapView.getMapPointBounds().topRight.getMapPointGeoCoord().latitude;
                    top_y = mapView.getMapPointBounds().topRight.getMapPointGeoCoord().longitude;
                    bottom_x = mapView.getMapPointBounds().bottomLeft.getMapPointGeoCoord().latitude;
                    bottom_y = mapView.getMapPointBounds().bottomLeft.getMapPointGeoCoord().longitude;

                    Log.e("box_loc", "top : " + top_x + " / " + top_y + "\n" + "bottom : " + bottom_x + " / " + bottom_y);

                    mapView.removeAllPOIItems();
                    mapView.removeAllCircles();
                    CIRCLE_NUM = 0;

                    //도메인 변경 할때 값 수정 해야 함.
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_map.php";

                    multipartBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type_.name())
                            .addFormDataPart("map_api_type", "kakao")
                            .addFormDataPart("zoom", String.valueOf(nowZoomLevel))
                            .addFormDataPart("max_lat", String.valueOf(top_x))
                            .addFormDataPart("min_lat", String.valueOf(bottom_x))
                            .addFormDataPart("max_lng", String.valueOf(top_y))
                            .addFormDataPart("min_lng", String.valueOf(bottom_y))
                            .addFormDataPart("const_cate", dataFilterCustomer.const_cate);

                    // Each A_const_ex value becomes its own A_const_ex[] part; an empty list adds
                    // none.
                    for(String res : dataFilterCustomer.A_const_ex){
                        multipartBody.addFormDataPart("A_const_ex[]", res);
                    }

                    multipartBody.build();
                    break;

                // Unlike the two cases above, this one neither checks nor sets isProToCol and does
                // not clear the map; the tender branch of HttpResult removes the markers when its
                // reply is handled.
                case get_tender_pos:

                    //도메인 변경 할때 값 수정 해야 함.
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_map.php";

                    top_x = mapView.getMapPointBounds().topRight.getMapPointGeoCoord().latitude;
                    top_y = mapView.getMapPointBounds().topRight.getMapPointGeoCoord().longitude;
                    bottom_x = mapView.getMapPointBounds().bottomLeft.getMapPointGeoCoord().latitude;
                    bottom_y = mapView.getMapPointBounds().bottomLeft.getMapPointGeoCoord().longitude;

                    Log.e("box_loc", "top : " + top_x + " / " + top_y + "\n" + "bottom : " + bottom_x + " / " + bottom_y);

                    CIRCLE_NUM = 0;

                    multipartBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type_.name())
                            .addFormDataPart("place_cate_1st", dataFilterBdng.place_cate_1st)
                            .addFormDataPart("place_cate_2nd", dataFilterBdng.place_cate_2nd)
                            .addFormDataPart("map_api_type", "kakao")
                            .addFormDataPart("zoom", String.valueOf(nowZoomLevel))
                            .addFormDataPart("max_lat", String.valueOf(top_x))
                            .addFormDataPart("min_lat", String.valueOf(bottom_x))
                            .addFormDataPart("max_lng", String.valueOf(top_y))
                            .addFormDataPart("min_lng", String.valueOf(bottom_y));

                    for(String res : dataFilterBdng.A_tender_doing_status){
                        multipartBody.addFormDataPart("A_tender_doing_status[]", res);
                    }

                    multipartBody.build();
                    break;

                // The bounds are refreshed here, but only f_sido and f_customer_name from
                // dataFilterCustomer are sent.
                case get_const_list :

                    //도메인 변경 할때 값 수정 해야 함.
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_map.php";

                    top_x = mapView.getMapPointBounds().topRight.getMapPointGeoCoord().latitude;
                    top_y = mapView.getMapPointBounds().topRight.getMapPointGeoCoord().longitude;
                    bottom_x = mapView.getMapPointBounds().bottomLeft.getMapPointGeoCoord().latitude;
                    bottom_y = mapView.getMapPointBounds().bottomLeft.getMapPointGeoCoord().longitude;

                    Log.e("box_loc", "top : " + top_x + " / " + top_y + "\n" + "bottom : " + bottom_x + " / " + bottom_y);

                    multipartBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type_.name())
                            .addFormDataPart("f_sido", dataFilterCustomer.f_sido)
                            .addFormDataPart("f_customer_name", dataFilterCustomer.f_customer_name)
                            .build();
                    break;

                // The names come from dataSelAddr, and a name equal to the literal 전체 is sent as
                // an empty string. zone_type is sent as well and is read again when the reply
                // arrives.
                case get_addr_sido :

                    //도메인 변경 할때 값 수정 해야 함.
                    url = MyApplication.AJAX_APP_N_URL + "UTIL_app_map.php";

                    multipartBody.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type_.name())
                            .addFormDataPart("zone_type", zone_type)
                            .addFormDataPart("si", dataSelAddr.sido_name.equals("전체") ? "" : dataSelAddr.sido_name)
                            .addFormDataPart("gu", dataSelAddr.gu_name.equals("전체") ? "" : dataSelAddr.gu_name)
                            .build();
                    break;
            }
            // build() is called again on the same builder after the switch, and this body is the
            // one that is posted.
            MultipartBody requestBody = multipartBody.build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();

            // The full request body is logged before sending.
            myApplication.Log_message(MainActivity.this.getClass().getName(), MyApplication.bodyToString(request));

            // A new client is built for each request, with response caching disabled and
            // two-minute read and write timeouts.
            OkHttpClient.Builder builder = new OkHttpClient.Builder(); // 캐시 비활성화 하는 http client 생성
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);
            OkHttpClient httpClient = builder.build();
            // enqueue returns at once; onFailure or onResponse runs later on an OkHttp thread.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // A network failure logs and releases the position request guard. HttpResult
                    // is not called, so the progress dialog is not dismissed.
                    myApplication.Log_message("error","e : " + e + "\n\n" + "call : " + call.toString());
                    if(act_type_ == ACT_TYPE.get_const_ex_pos || act_type_ == ACT_TYPE.get_const_pos){
                        isProToCol = false;
                    }
                }

                // Runs on an OkHttp worker thread; HttpResult moves the parsing to the main
                // looper. body().string() reads the whole reply into memory.
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    String result = response.body().string();
                    HttpResult(result, act_type_);
                }
            });

        } catch (Exception e) {

            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }

    } //ProtocolSend 함수 끝
    //1. 서버와 통신하는 Callback 만들기 끝  *******************************************************************************

    //2. 통신 결과에 따라 처리할 내용 만들기=================================================================================
    public void HttpResult(String result_, final ACT_TYPE resType){

        // Parses result on the main looper after a 100 ms delay, so the view and map calls in each
        // branch run on the UI thread. Any exception in a branch, such as bad JSON, a missing key
        // for getString or getJSONArray, or a non-numeric value, jumps to the catch, and the later
        // steps of that branch do not run.
        final String result = result_;
        myApplication.Log_message("http_result", result);

        Handler timer = new Handler(Looper.getMainLooper());
        timer.postDelayed(new Runnable() {

            @Override
            public void run() {

                try {

                    // The top level must be a JSON object; an array or a non-JSON body throws
                    // here.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray;
                    JSONObject jsonObject2;

                    // The response is routed by the type of the request that produced the body.
                    switch(resType){

                        case reg_app_info:

                            // A successful device registration chains straight into get_app_info;
                            // a failure only shows err_msg.
                            if (!jsonObject.getString("result").equals("OK")) {
                                //에러 발생
                                myApplication.MakeToast(MainActivity.this, jsonObject.getString("err_msg")).show();
                            } else {
                                ProtocolSend(act_type = ACT_TYPE.get_app_info);
                            }

                            break;

                        case get_app_info:

                            // A result other than OK shows the error, but parsing continues; if
                            // app_info is then missing, getJSONObject throws and the rest of
                            // startup is skipped.
                            if (!jsonObject.getString("result").equals("OK")) {
                                //에러 발생
                                myApplication.MakeToast(MainActivity.this, jsonObject.getString("err_msg")).show();
                            }

                            JSONObject jsonObject_info = jsonObject.getJSONObject("app_info");

                            // The conversion factors default to 0 when absent; a value that is
                            // present but non-numeric throws.
                            MyApplication.py_m2_ex = Float.parseFloat(jsonObject_info.optString("py_m2_ex", "0"));
                            MyApplication.m2_py_ex = Float.parseFloat(jsonObject_info.optString("m2_py_ex", "0"));

                            Log.e("chk_er","3");

                            // Each shared list in MyApplication is filled only while it is empty,
                            // so a second get_app_info reply leaves the lists unchanged instead of
                            // appending duplicates. getJSONArray throws if a key is missing, which
                            // skips the remaining tables, the map defaults and the call to
                            // UI_UPDATE.
                            if(MyApplication.dataPhone.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_mobile_head");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataPhone.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","4");

                            if(MyApplication.dataAllMobile.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_all_head");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataAllMobile.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","5");

                            // Sido entries also keep short_name, the codes and the centre
                            // coordinates as strings; the sido picker later parses lat and lng
                            // with Double.parseDouble.
                            if(MyApplication.dataSido.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_sido");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        dataIndCfg.short_name = jsonObject2.getString("short_name");
                                        dataIndCfg.sido_code = jsonObject2.getString("sido_code");
                                        dataIndCfg.code = jsonObject2.optString("code");

                                        dataIndCfg.lat = jsonObject2.getString("lat");
                                        dataIndCfg.lng = jsonObject2.getString("lng");

                                        MyApplication.dataSido.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","6");

                            if(MyApplication.dataEmail.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_email_domain");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataEmail.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","7");

                            if(MyApplication.dataBank.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_bank_code");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataBank.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","8");

                            // Each const category collects its A_2nd children in its own A_2nd
                            // list. An empty A_2nd adds no children, and a missing A_2nd throws.
                            if(MyApplication.dataConstCate.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_const_cate");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        JSONArray jsonArray2 = jsonObject2.getJSONArray("A_2nd");

                                        if(jsonArray2.length() > 0){
                                            for(int j = 0; j < jsonArray2.length(); j++){

                                                JSONObject jsonObject3 = jsonArray2.getJSONObject(j);

                                                Data_ind_cfg dataIndCfg2 = new Data_ind_cfg();

                                                dataIndCfg2.name = jsonObject3.getString("name");
                                                dataIndCfg2.key = jsonObject3.getString("key");

                                                dataIndCfg.A_2nd.add(dataIndCfg2);
                                            }
                                        }

                                        MyApplication.dataConstCate.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","9");

                            if(MyApplication.dataCareer.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_career");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataCareer.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","10");

                            // Tender place categories are three levels deep: each first-level
                            // Data_ind_cfgs holds second-level entries in subCates, and each of
                            // those holds its A_3rd children in A_3nd. An empty A_3rd simply adds
                            // nothing.
                            if(MyApplication.dataTenderPlaceCate.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_tender_place_cate");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfgs dataIndCfgs = new Data_ind_cfgs();

                                        dataIndCfgs.name = jsonObject2.getString("name");
                                        dataIndCfgs.key = jsonObject2.getString("key");

                                        JSONArray jsonArray2 = jsonObject2.getJSONArray("A_2nd");

                                        if(jsonArray2.length() > 0){

                                            for(int j = 0; j < jsonArray2.length(); j++){

                                                JSONObject jsonObject3 = jsonArray2.getJSONObject(j);

                                                Data_ind_cfg dataIndCfg2 = new Data_ind_cfg();

                                                dataIndCfg2.name = jsonObject3.getString("name");
                                                dataIndCfg2.key = jsonObject3.getString("key");

                                                JSONArray jsonArray3 = jsonObject3.getJSONArray("A_3rd");

                                                for(int k = 0; k < jsonArray3.length(); k++){

                                                    JSONObject jsonObject4 = jsonArray3.getJSONObject(k);

                                                    Data_ind_cfg dataIndCfg3 = new Data_ind_cfg();

                                                    dataIndCfg3.name = jsonObject4.getString("name");
                                                    dataIndCfg3.key = jsonObject4.getString("key");

                                                    dataIndCfg2.A_3nd.add(dataIndCfg3);
                                                }

                                                dataIndCfgs.subCates.add(dataIndCfg2);
                                            }
                                        }

                                        MyApplication.dataTenderPlaceCate.add(dataIndCfgs);
                                    }
                                }
                            }

                            Log.e("chk_er","11");

                            // Size and price ranges store their bounds in val1 and val2: s_m2 and
                            // e_m2 for sizes, and s_val and e_val for prices.
                            if(MyApplication.dataConstSize.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_const_size");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.val1 = jsonObject2.getString("s_m2");
                                        dataIndCfg.val2 = jsonObject2.getString("e_m2");

                                        MyApplication.dataConstSize.add(dataIndCfg);
                                    }
                                }
                            }

                            if(MyApplication.dataConstPrice.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_const_price");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.val1 = jsonObject2.getString("s_val");
                                        dataIndCfg.val2 = jsonObject2.getString("e_val");

                                        MyApplication.dataConstPrice.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","12");

                            if(MyApplication.dataQnaHead.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_qna_head");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataQnaHead.add(dataIndCfg);
                                    }
                                }
                            }

                            if(MyApplication.dataPayBank.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_pay_bank");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataPayBank.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","13");

                            if(MyApplication.dataLiveContractType.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_live_contract_type");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataLiveContractType.add(dataIndCfg);
                                    }
                                }
                            }

                            if(MyApplication.dataEstateContractFlag.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_estate_contract_flag");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataEstateContractFlag.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","14");

                            if(MyApplication.dataLivingFlag.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_living_flag");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataLivingFlag.add(dataIndCfg);
                                    }
                                }
                            }

                            if(MyApplication.dataEvFlag.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_ev_flag");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.dataEvFlag.add(dataIndCfg);
                                    }
                                }
                            }

                            if(MyApplication.DataOrderConfirmFlag.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_order_confirm_flag");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.DataOrderConfirmFlag.add(dataIndCfg);
                                    }
                                }
                            }

                            if(MyApplication.DataAsStatus.size() == 0){

                                jsonArray = jsonObject_info.getJSONArray("A_as_status");

                                if(jsonArray.length() > 0) {
                                    for(int i = 0; i < jsonArray.length(); i++){

                                        jsonObject2 = jsonArray.getJSONObject(i);

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.name = jsonObject2.getString("name");
                                        dataIndCfg.key = jsonObject2.getString("key");

                                        MyApplication.DataAsStatus.add(dataIndCfg);
                                    }
                                }
                            }

                            Log.e("chk_er","15");

                            // Company info is overwritten on every reply, unlike the list tables,
                            // and optString gives empty text for any missing field.
                            JSONObject jsonObject_com = jsonObject_info.getJSONObject("com_info");

                            MyApplication.comInfo.com_uid = jsonObject_com.optString("com_uid","");
                            MyApplication.comInfo.com_name = jsonObject_com.optString("com_name","");
                            MyApplication.comInfo.com_type = jsonObject_com.optString("com_type","");
                            MyApplication.comInfo.biz_no = jsonObject_com.optString("biz_no","");

                            MyApplication.comInfo.ceo_name = jsonObject_com.optString("ceo_name","");
                            MyApplication.comInfo.com_phone = jsonObject_com.optString("com_phone","");
                            MyApplication.comInfo.cs_time = jsonObject_com.optString("cs_time","");

                            MyApplication.comInfo.com_fax = jsonObject_com.optString("com_fax","");
                            MyApplication.comInfo.com_email = jsonObject_com.optString("com_email","");

                            MyApplication.comInfo.sale_refer_no = jsonObject_com.optString("sale_refer_no","");
                            MyApplication.comInfo.info_mgr_name = jsonObject_com.optString("info_mgr_name","");
                            MyApplication.comInfo.info_mgr_email = jsonObject_com.optString("info_mgr_email","");

                            MyApplication.comInfo.biz_type = jsonObject_com.optString("biz_type","");
                            MyApplication.comInfo.biz_item = jsonObject_com.optString("biz_item","");
                            MyApplication.comInfo.tax_calc_email = jsonObject_com.optString("tax_calc_email","");

                            MyApplication.comInfo.zonecode = jsonObject_com.optString("zonecode","");
                            MyApplication.comInfo.postcode = jsonObject_com.optString("postcode","");
                            MyApplication.comInfo.post1 = jsonObject_com.optString("post1","");
                            MyApplication.comInfo.post2 = jsonObject_com.optString("post2","");

                            MyApplication.comInfo.addr1 = jsonObject_com.optString("addr1","");
                            MyApplication.comInfo.addr2 = jsonObject_com.optString("addr2","");
                            MyApplication.comInfo.ct_mem_uid = jsonObject_com.optString("ct_mem_uid","");
                            MyApplication.comInfo.com_use_flag = jsonObject_com.optString("com_use_flag","");
                            MyApplication.comInfo.com_memo = jsonObject_com.optString("com_memo","");

                            MyApplication.comInfo.biz_cate = jsonObject_com.optString("biz_cate","");
                            MyApplication.comInfo.biz_code = jsonObject_com.optString("biz_code","");
                            MyApplication.comInfo.biz_sdate = jsonObject_com.optString("biz_sdate","");

                            MyApplication.comInfo.callcenter_open_time = jsonObject_com.optString("callcenter_open_time","");

                            //약관 정리
                            jsonArray = jsonObject_info.getJSONArray("A_provision");

                            JSONObject jsonObject3;

                            // Each provision entry is matched on cfg_part2. An unknown part is
                            // ignored, and a repeated part keeps the last text.
                            for(int i = 0; i < jsonArray.length(); i++){

                                jsonObject3 = jsonArray.getJSONObject(i);

                                if(jsonObject3.getString("cfg_part2").equals("access")){
                                    MyApplication.dataAtAProvision.access = jsonObject3.getString("cfg_txt_val1");
                                }

                                if(jsonObject3.getString("cfg_part2").equals("buy")){
                                    MyApplication.dataAtAProvision.buy = jsonObject3.getString("cfg_txt_val1");
                                }

                                if(jsonObject3.getString("cfg_part2").equals("info_mgr")){
                                    MyApplication.dataAtAProvision.info_mgr = jsonObject3.getString("cfg_txt_val1");
                                }

                                if(jsonObject3.getString("cfg_part2").equals("etc_provision")){
                                    MyApplication.dataAtAProvision.etc_provision = jsonObject3.getString("cfg_txt_val1");
                                }

                                if(jsonObject3.getString("cfg_part2").equals("project")){
                                    MyApplication.dataAtAProvision.project = jsonObject3.getString("cfg_txt_val1");
                                }

                                if(jsonObject3.getString("cfg_part2").equals("location")){
                                    MyApplication.dataAtAProvision.location = jsonObject3.getString("cfg_txt_val1");
                                }
                            }

                            Log.e("chk_er","16");

                            //location 관련 정리
                            jsonArray = jsonObject_info.getJSONArray("A_init_map_center");

                            // Each entry is a key and name pair. The si, gu and dong keys set both
                            // the map defaults and the current selection names. lat and lng set
                            // the default centre and the current selection point. The aos_ zoom
                            // keys set the start zoom and the zooms used after picking a si, gu or
                            // dong. The fallback strings apply only when name is absent, and a
                            // non-numeric name throws.
                            if(jsonArray.length() > 0) {
                                for(int i = 0; i < jsonArray.length(); i++){

                                    jsonObject2 = jsonArray.getJSONObject(i);

                                    if(jsonObject2.optString("key").equals("si")){

                                        MyApplication.defaultMapSet.si_key = jsonObject2.optString("key");
                                        MyApplication.defaultMapSet.si_name = jsonObject2.optString("name");

                                        dataSelAddr.sido_name = jsonObject2.optString("name");
                                    }

                                    if(jsonObject2.optString("key").equals("gu")){

                                        MyApplication.defaultMapSet.gu_key = jsonObject2.optString("key");
                                        MyApplication.defaultMapSet.gu_name = jsonObject2.optString("name");

                                        dataSelAddr.gu_name = jsonObject2.optString("name");
                                    }

                                    if(jsonObject2.optString("key").equals("dong")){

                                        MyApplication.defaultMapSet.dong_key = jsonObject2.optString("key");
                                        MyApplication.defaultMapSet.dong_name = jsonObject2.optString("name");

                                        dataSelAddr.dong_name = jsonObject2.optString("name");
                                    }

                                    if(jsonObject2.optString("key").equals("aos_zoom")){

                                        MyApplication.defaultMapSet.zoom = Integer.parseInt(jsonObject2.optString("name", "16"));
                                        // nowZoomLevel follows the start zoom so that the first
                                        // position request uses it.
                                        nowZoomLevel = MyApplication.defaultMapSet.zoom;
                                    }

                                    if(jsonObject2.optString("key").equals("lat")){
                                        MyApplication.defaultMapSet.lat = Double.parseDouble(jsonObject2.optString("name", "0.0"));
                                        dataSelAddr.sel_lat = Double.parseDouble(jsonObject2.optString("name", "0.0"));
                                    }

                                    if(jsonObject2.optString("key").equals("lng")){
                                        MyApplication.defaultMapSet.lng = Double.parseDouble(jsonObject2.optString("name", "0.0"));
                                        dataSelAddr.sel_lng = Double.parseDouble(jsonObject2.optString("name", "0.0"));
                                    }

                                    if(jsonObject2.optString("key").equals("aos_si_zoom")){

                                        MyApplication.defaultMapSet.default_zoom_si = Integer.parseInt(jsonObject2.optString("name", "6"));
                                    }

                                    if(jsonObject2.optString("key").equals("aos_gu_zoom")){

                                        MyApplication.defaultMapSet.default_zoom_gu = Integer.parseInt(jsonObject2.optString("name", "4"));
                                    }

                                    if(jsonObject2.optString("key").equals("aos_dong_zoom")){

                                        MyApplication.defaultMapSet.default_zoom_dong = Integer.parseInt(jsonObject2.optString("name", "3"));
                                    }
                                }
                            }

                            Log.e("MyApplication.isAutoLogin", "" + MyApplication.isAutoLogin);

                            //제공면적
                            jsonObject2 = jsonObject_info.getJSONObject("find_supply_size");

                            // optInt falls back to a min of 1 and a max of 0 when a key is absent.
                            MyApplication.Data_supply_size.min = jsonObject2.optInt("min", 1);
                            MyApplication.Data_supply_size.max = jsonObject2.optInt("max", 0);

                            //공사금액
                            jsonObject2 = jsonObject_info.getJSONObject("find_const_price");

                            MyApplication.Data_const_price.min = jsonObject2.optInt("min", 1);
                            MyApplication.Data_const_price.max = jsonObject2.optInt("max", 0);

                            //메인 팝업
                            if(MyApplication.dataPopups.size() == 0){

                                // optJSONArray returns null for a missing A_popup, and the loop
                                // condition then skips the loop. The popup list is filled once,
                                // and UI_UPDATE reads it.
                                jsonArray = jsonObject_info.optJSONArray("A_popup");

                                for(int i = 0; jsonArray != null && i < jsonArray.length(); i++){

                                    jsonObject2 = jsonArray.getJSONObject(i);

                                    Data_popup dataPopup = new Data_popup();

                                    dataPopup.ind_cfg_uid = jsonObject2.optString("ind_cfg_uid");
                                    dataPopup.cfg_val1 = jsonObject2.optString("cfg_val1");
                                    dataPopup.cfg_val2 = jsonObject2.optString("cfg_val2");
                                    dataPopup.cfg_val3 = jsonObject2.optString("cfg_val3");
                                    dataPopup.img_url = jsonObject2.optString("img_url");

                                    MyApplication.dataPopups.add(dataPopup);
                                }
                            }

                            // With auto-login on, UI_UPDATE is left to the app_auto_login reply.
                            // Otherwise the screen is set up now, and 3000 ms later tabChange(0)
                            // loads the first sigong_content markers and startFinish is set.
                            if(MyApplication.isAutoLogin){
                                ProtocolSend(act_type = ACT_TYPE.app_auto_login);
                            }else{

                                UI_UPDATE();

                                // new Handler() binds to the main looper here, because this code
                                // runs inside the runnable posted to that looper.
                                new Handler().postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        tabChange(0);
                                        startFinish = true;
                                    }
                                }, 3000);
                            }
                            break;

                        case app_auto_login:

                            // On failure, the member info and LOGIN_STATUS are skipped; the map
                            // still shows, logged out.
                            if(!jsonObject.getString("result").equals("OK")){
                                //에러 발생
                                myApplication.MakeToast(mContext, jsonObject.getString("err_msg")).show();
                                Log.e("auto_login_er", jsonObject.getString("err_msg"));
                                UI_UPDATE();
                            }else{
                                // Every mem_info field read with getString must be present. One
                                // missing key throws before LOGIN_STATUS is set, so the catch runs
                                // and both UI_UPDATE and the delayed tabChange are skipped. The
                                // like_ fields default to empty text instead.
                                jsonObject2 = jsonObject.getJSONObject("mem_info");

                                MyApplication.dataMemInfo.access_cnt = jsonObject2.getString("access_cnt");
                                MyApplication.dataMemInfo.last_access_date = jsonObject2.getString("last_access_date");
                                MyApplication.dataMemInfo.last_access_time = jsonObject2.getString("last_access_time");

                                MyApplication.dataMemInfo.mem_uid = jsonObject2.getString("mem_uid");
                                MyApplication.dataMemInfo.mem_type = jsonObject2.getString("mem_type");
                                MyApplication.dataMemInfo.mem_id = jsonObject2.getString("mem_id");
                                MyApplication.dataMemInfo.mem_name = jsonObject2.getString("mem_name");

                                MyApplication.dataMemInfo.mem_nickname = jsonObject2.getString("mem_nickname");
                                MyApplication.dataMemInfo.mem_mobile = jsonObject2.getString("mem_mobile");
                                MyApplication.dataMemInfo.mem_phone = jsonObject2.getString("mem_phone");
                                MyApplication.dataMemInfo.mem_email = jsonObject2.getString("mem_email");
                                MyApplication.dataMemInfo.mem_birth_Y = jsonObject2.getString("mem_birth_Y");
                                MyApplication.dataMemInfo.client_type = jsonObject2.getString("client_type");

                                MyApplication.dataMemInfo.postcode = jsonObject2.getString("postcode");
                                MyApplication.dataMemInfo.zonecode = jsonObject2.getString("zonecode");
                                MyApplication.dataMemInfo.addr1 = jsonObject2.getString("addr1");
                                MyApplication.dataMemInfo.addr2 = jsonObject2.getString("addr2");
                                MyApplication.dataMemInfo.road_address = jsonObject2.getString("road_address");
                                MyApplication.dataMemInfo.mem_use_mailling = jsonObject2.getString("mem_use_mailling");

                                MyApplication.dataMemInfo.sms_use_flag = jsonObject2.getString("sms_use_flag");
                                MyApplication.dataMemInfo.memo = jsonObject2.getString("memo");
                                MyApplication.dataMemInfo.work_sdate = jsonObject2.getString("work_sdate");
                                MyApplication.dataMemInfo.work_edate = jsonObject2.getString("work_edate");
                                MyApplication.dataMemInfo.team_uid = jsonObject2.getString("team_uid");
                                MyApplication.dataMemInfo.mem_rank_uid = jsonObject2.getString("mem_rank_uid");
                                MyApplication.dataMemInfo.mem_no = jsonObject2.getString("mem_no");
                                MyApplication.dataMemInfo.pay_bank_code = jsonObject2.getString("pay_bank_code");
                                MyApplication.dataMemInfo.pay_bank_no = jsonObject2.getString("pay_bank_no");
                                MyApplication.dataMemInfo.pay_bank_owner = jsonObject2.getString("pay_bank_owner");
                                MyApplication.dataMemInfo.hire_status = jsonObject2.getString("hire_status");
                                MyApplication.dataMemInfo.hire_type = jsonObject2.getString("hire_type");
                                MyApplication.dataMemInfo.mem_use_flag = jsonObject2.getString("mem_use_flag");
                                MyApplication.dataMemInfo.license_flag = jsonObject2.getString("license_flag");
                                MyApplication.dataMemInfo.sub_broker_flag = jsonObject2.getString("sub_broker_flag");
                                MyApplication.dataMemInfo.auto_buyer_assign = jsonObject2.getString("auto_buyer_assign");
                                MyApplication.dataMemInfo.auto_buyer_uid = jsonObject2.getString("auto_buyer_uid");
                                MyApplication.dataMemInfo.mem_prev = jsonObject2.getString("mem_prev");
                                MyApplication.dataMemInfo.last_mgr_assign_index = jsonObject2.getString("last_mgr_assign_index");
                                MyApplication.dataMemInfo.last_building_assign_index = jsonObject2.getString("last_building_assign_index");
                                MyApplication.dataMemInfo.connected_sns = jsonObject2.getString("connected_sns");

                                MyApplication.dataMemInfo.team_name = jsonObject2.getString("team_name");
                                MyApplication.dataMemInfo.rank_name = jsonObject2.getString("rank_name");
                                MyApplication.dataMemInfo.customer_uid = jsonObject2.getString("customer_uid");
                                MyApplication.dataMemInfo.find_certi_no = jsonObject2.getString("find_certi_no");
                                MyApplication.dataMemInfo.find_certi_dt = jsonObject2.getString("find_certi_dt");
                                MyApplication.dataMemInfo.mem_point = jsonObject2.getString("mem_point");
                                MyApplication.dataMemInfo.prj_mgr_flag = jsonObject2.getString("prj_mgr_flag");
                                MyApplication.dataMemInfo.customer_name = jsonObject2.getString("customer_name");

                                MyApplication.dataMemInfo.like_si = jsonObject2.optString("like_si", "");
                                MyApplication.dataMemInfo.like_gu = jsonObject2.optString("like_gu", "");
                                MyApplication.dataMemInfo.like_dong = jsonObject2.optString("like_dong", "");

                                MyApplication.dataMemInfo.like_si_name = jsonObject2.optString("like_si_name", "");
                                MyApplication.dataMemInfo.like_gu_name = jsonObject2.optString("like_gu_name", "");
                                MyApplication.dataMemInfo.like_dong_name = jsonObject2.optString("like_dong_name", "");

                                // isNull is true both for a missing A_area and for a JSON null,
                                // and in those cases the previous list stays in place; otherwise a
                                // new list of keys replaces it. A_const below follows the same
                                // rule.
                                if(jsonObject2.isNull("A_area") == false) {
                                    JSONArray jsonArray_area = jsonObject2.getJSONArray("A_area");

                                    MyApplication.dataMemInfo.A_area = new ArrayList<>();

                                    for (int i = 0; i < jsonArray_area.length(); i++) {

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.key = jsonArray_area.get(i).toString();
                                        MyApplication.dataMemInfo.A_area.add(dataIndCfg);
                                    }
                                }

                                if(jsonObject2.isNull("A_const") == false) {
                                    JSONArray jsonArray_const = jsonObject2.getJSONArray("A_const");

                                    MyApplication.dataMemInfo.A_const = new ArrayList<>();

                                    for (int i = 0; i < jsonArray_const.length(); i++) {

                                        Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                        dataIndCfg.key = jsonArray_const.get(i).toString();
                                        MyApplication.dataMemInfo.A_const.add(dataIndCfg);
                                    }
                                }

                                // LOGIN_STATUS is set before the drawer and screen refresh, so
                                // both show the member state.
                                MyApplication.LOGIN_STATUS = "Y";
                                SIDE_MENU_UPDATE();
                                UI_UPDATE();
                            }

                            // startFinish becomes true at once for either result value and is set
                            // again by the delayed tab load.
                            startFinish = true;

                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    tabChange(0);
                                    startFinish = true;
                                }
                            }, 3000);
                            break;

                        case get_const_ex_pos :

                            // The content branch replaces dataMapInfos, builds one entry per A_pos
                            // element and adds all markers in this same run; the map was already
                            // cleared when the request was sent.
                            sel_po_type = Data_map_info.PO_TYPE.CONST_EX;

                            dataMapInfos = new ArrayList<>();

                            jsonArray = jsonObject.getJSONArray("A_pos");
                            if(jsonArray.length() > 0){
                                for(int i = 0; i < jsonArray.length(); i++){

                                    jsonObject2 = jsonArray.getJSONObject(i);

                                    Data_map_info data_map_info = new Data_map_info();

                                    data_map_info.type = "sigong_content";

                                    // num starts as the const_ex_uid; a missing uid gives 0 and a
                                    // non-numeric one throws.
                                    data_map_info.num = Integer.parseInt(jsonObject2.optString("const_ex_uid", "0"));
                                    // optString falls back to "" when lat or lng is missing, and
                                    // parseDouble("") throws. The rest of this branch is then
                                    // skipped, including adding markers; the catch clears isProToCol.
                                    data_map_info.lat = Double.parseDouble(jsonObject2.optString("lat", ""));
                                    data_map_info.lng = Double.parseDouble(jsonObject2.optString("lng", ""));
                                    data_map_info.point_name = jsonObject2.optString("point_name", "");
                                    data_map_info.count = jsonObject2.optString("count", "");
                                    data_map_info.avg_price = jsonObject2.optString("avg_price", "");
                                    data_map_info.str_data = jsonObject2.optString("str_data", "");
                                    // marker_type circle gives a CIRCLE entry, and any other value
                                    // gives a CONST_EX entry. Circles take the next negative
                                    // CIRCLE_NUM as num, so the first three circles in a reply get
                                    // -1, -2 and -3.
                                    data_map_info.po_type = jsonObject2.optString("marker_type").equals("circle") ? Data_map_info.PO_TYPE.CIRCLE : Data_map_info.PO_TYPE.CONST_EX;

                                    if(data_map_info.po_type == Data_map_info.PO_TYPE.CONST_EX){
                                        data_map_info.const_ex_type = jsonObject2.optString("const_ex_type","");
                                    }else if(data_map_info.po_type == Data_map_info.PO_TYPE.CIRCLE){
                                        CIRCLE_NUM--;
                                        Log.e("cer_num", data_map_info.point_name + " : " + CIRCLE_NUM);

                                        data_map_info.num = CIRCLE_NUM;
                                    }

                                    //단독이라면 추가 정보를 넣어줘야 함.
                                    if(jsonObject2.optString("marker_type").equals("one")) {
                                        data_map_info.place_cate_1st = jsonObject2.optString("place_cate_1st", "");
                                        data_map_info.const_price = jsonObject2.optString("const_price", "0");
                                        data_map_info.const_size_py = jsonObject2.optString("const_size_py", "0");
                                        data_map_info.icon_class1 = jsonObject2.optString("icon_class1", "");
                                        data_map_info.icon_class2 = jsonObject2.optString("icon_class2", "");
                                        data_map_info.const_price_1000 = jsonObject2.optString("const_price_1000", "0");
                                    }

                                    // setMarker runs after all the fields above are set, so it
                                    // sees the final num, type and detail values.
                                    data_map_info.setMarker();

                                    //자료 추가
                                    dataMapInfos.add(data_map_info);
                                }
                            }

                            for(int i = 0; i < dataMapInfos.size(); i++){
                                // All markers go on first, in reply order, and the selection pass
                                // runs afterwards, so selectPOIItem always targets an item that is
                                // already on the map.
                                mapView.addPOIItem(dataMapInfos.get(i).poiItem);
                            }

                            //circle 표시해야 함.
                            for(int i = 0; i < dataMapInfos.size(); i++){
                                // Entries whose count is neither empty nor 0 are selected on the
                                // map.
                                if(!dataMapInfos.get(i).count.equals("") && !dataMapInfos.get(i).count.equals("0")){
                                    mapView.selectPOIItem(dataMapInfos.get(i).poiItem, true);
                                }
                            }

                            isProToCol = false;
                            Log.e("isProToCol", "isProToCol : " + isProToCol);

                            break;

                        case get_const_pos:

                            sel_po_type = Data_map_info.PO_TYPE.CUSTOMER;

                            dataMapInfos = new ArrayList<>();

                            // Glide options for this reply's marker thumbnails: a centre crop
                            // followed by a circle crop.
                            RequestOptions ro2 = new RequestOptions();
                            ro2.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .transforms(new CenterCrop(), new CircleCrop());

                            jsonArray = jsonObject.getJSONArray("A_pos");

                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    jsonObject2 = jsonArray.getJSONObject(i);

                                    Data_map_info data_map_info = new Data_map_info();

                                    data_map_info.type = "sigong_customer";

                                    data_map_info.num = Integer.parseInt(jsonObject2.optString("customer_uid", "0"));

                                    data_map_info.lat = Double.parseDouble(jsonObject2.optString("lat", ""));
                                    data_map_info.lng = Double.parseDouble(jsonObject2.optString("lng", ""));

                                    data_map_info.point_name = jsonObject2.optString("point_name", "");
                                    data_map_info.str_data = jsonObject2.optString("str_data", "");
                                    data_map_info.count = jsonObject2.optString("count", "");
                                    data_map_info.po_type = jsonObject2.optString("marker_type").equals("circle") ? Data_map_info.PO_TYPE.CIRCLE : Data_map_info.PO_TYPE.CUSTOMER;

                                    // Customer entries inflate a marker view and load main_img
                                    // into it with Glide, and an empty main_img hides the image
                                    // view. The inflated view is stored in cus_view.
                                    if (data_map_info.po_type == Data_map_info.PO_TYPE.CUSTOMER) {

                                        data_map_info.main_img = jsonObject2.optString("main_img", "");
                                        data_map_info.ci_img = jsonObject2.optString("ci_img", "");

                                        View cus_view = data_map_info.inflater.inflate(R.layout.view_map_text_v2, null);
                                        ImageView view_img = cus_view.findViewById(R.id.view_img);

                                        if (!data_map_info.main_img.equals("")) {
                                            Glide.with(mContext).load(data_map_info.main_img).apply(ro2).into(view_img);
                                            view_img.setVisibility(View.VISIBLE);
                                        } else {
                                            view_img.setVisibility(View.GONE);
                                        }

                                        data_map_info.cus_view = cus_view;

                                    } else if (data_map_info.po_type == Data_map_info.PO_TYPE.CIRCLE) {
                                        CIRCLE_NUM--;

                                        Log.e("cer_num", data_map_info.point_name + " : " + CIRCLE_NUM);

                                        data_map_info.num = CIRCLE_NUM;
                                    }
                                    // Circle and customer entries are both kept; circles carry
                                    // their num from CIRCLE_NUM.
                                    dataMapInfos.add(data_map_info);
                                }
                            }

                            //딜레이 갖고 마커 객체를 정리.
                            final ArrayList<Data_map_info> scheduledMapInfos = dataMapInfos;
                            // Markers are built and added 500 ms after the reply, not at once,
                            // while Glide loads the thumbnails asynchronously. The identity check
                            // skips the run if a newer reply has replaced dataMapInfos in the
                            // meantime, so an old reply never adds markers for a list that is no
                            // longer current.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if (dataMapInfos != scheduledMapInfos) {
                                        return;
                                    }

                                    // setMarker and addPOIItem run together here, so customer
                                    // markers exist only after this delay.
                                    for (int i = 0; i < dataMapInfos.size(); i++) {

                                        dataMapInfos.get(i).setMarker();
                                        mapView.addPOIItem(dataMapInfos.get(i).poiItem);
                                    }
                                }
                            }, 500);

                            // Cleared right away, before the delayed runnable adds the markers. A
                            // new request can therefore replace dataMapInfos before the runnable
                            // runs, and the runnable then adds nothing.
                            isProToCol = false;
                            Log.e("isProToCol", "isProToCol : " + isProToCol);

                            break;

                        case get_tender_pos :

                            // The tender branch clears markers only now, at reply time; circles
                            // added by an earlier content or customer reply are not removed here.
                            mapView.removeAllPOIItems();

                            dataMapInfos = new ArrayList<>();

                            jsonArray = jsonObject.getJSONArray("A_pos");
                            if(jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    jsonObject2 = jsonArray.getJSONObject(i);

                                    Data_map_info data_map_info = new Data_map_info();
                                    data_map_info.type = "bdng_in";

                                    // num is the tender_uid, or 0 when it is missing. lat and lng
                                    // have no fallback, so a missing coordinate parses an empty
                                    // string and throws.
                                    data_map_info.num = Integer.parseInt(jsonObject2.optString("tender_uid","0"));
                                    data_map_info.lat = Double.parseDouble(jsonObject2.optString("lat"));
                                    data_map_info.lng = Double.parseDouble(jsonObject2.optString("lng"));

                                    data_map_info.title = jsonObject2.optString("tender_name");
                                    // type is first set to bdng_in and then overwritten with the
                                    // current view_type, which is the value the entry keeps.
                                    data_map_info.type = view_type;
                                    data_map_info.const_ex_type = "";

                                    data_map_info.point_name = jsonObject2.optString("point_name", "");
                                    data_map_info.str_data = jsonObject2.optString("str_data", "");
                                    data_map_info.count = jsonObject2.optString("count","");
                                    // circle gives a CIRCLE entry numbered from CIRCLE_NUM. Any
                                    // other marker_type gives a TENDER entry whose title joins
                                    // tender_doing_status_name and d_day_str with no separator.
                                    data_map_info.po_type = jsonObject2.optString("marker_type").equals("circle") ? Data_map_info.PO_TYPE.CIRCLE : Data_map_info.PO_TYPE.TENDER;

                                    if(data_map_info.po_type == Data_map_info.PO_TYPE.TENDER){
                                        data_map_info.title = jsonObject2.optString("tender_doing_status_name","") + jsonObject2.optString("d_day_str", "");
                                        data_map_info.tender_doing_status = jsonObject2.optString("tender_doing_status","");
                                    }else if(data_map_info.po_type == Data_map_info.PO_TYPE.CIRCLE){
                                        CIRCLE_NUM--;

                                        Log.e("cer_num", data_map_info.point_name + " : " + CIRCLE_NUM);

                                        data_map_info.num = CIRCLE_NUM;
                                    }

                                    // setMarker runs before dataTender is filled below, so at this
                                    // point dataTender still holds its initial values.
                                    data_map_info.setMarker();

                                    //데이터 정리
                                    data_map_info.dataTender.tender_uid = jsonObject2.optString("tender_uid", "");
                                    // dataTender copies the raw strings with empty-text fallbacks,
                                    // and bottomPanelUpdate reads them for the bid card.
                                    data_map_info.dataTender.reg_date = jsonObject2.optString("reg_date", "");
                                    data_map_info.dataTender.reg_time = jsonObject2.optString("reg_time", "");
                                    data_map_info.dataTender.reg_mem_uid = jsonObject2.optString("reg_mem_uid", "");
                                    data_map_info.dataTender.tender_code = jsonObject2.optString("tender_code", "");
                                    data_map_info.dataTender.tender_day_idx = jsonObject2.optString("tender_day_idx", "");
                                    data_map_info.dataTender.tender_name = jsonObject2.optString("tender_name", "");

                                    data_map_info.dataTender.place_cate_1st = jsonObject2.optString("place_cate_1st", "");
                                    data_map_info.dataTender.place_cate_2nd = jsonObject2.optString("place_cate_2nd", "");

                                    data_map_info.dataTender.tot_const_size_py = jsonObject2.optString("tot_const_size_py", "");
                                    data_map_info.dataTender.tot_const_size_m2 = jsonObject2.optString("tot_const_size_m2", "");
                                    data_map_info.dataTender.wish_const_price = jsonObject2.optString("wish_const_price", "");
                                    data_map_info.dataTender.wish_const_price_py = jsonObject2.optString("wish_const_price_py", "");
                                    data_map_info.dataTender.wish_const_price_m2 = jsonObject2.optString("wish_const_price_m2", "");

                                    data_map_info.dataTender.wish_const_sdate = jsonObject2.optString("wish_const_sdate", "");
                                    data_map_info.dataTender.wish_const_edate = jsonObject2.optString("wish_const_edate", "");

                                    data_map_info.dataTender.zonecode = jsonObject2.optString("zonecode", "");
                                    data_map_info.dataTender.postcode = jsonObject2.optString("postcode", "");

                                    data_map_info.dataTender.addr1 = jsonObject2.optString("addr1", "");
                                    data_map_info.dataTender.addr2 = jsonObject2.optString("addr2", "");
                                    data_map_info.dataTender.jibun_addr = jsonObject2.optString("jibun_addr", "");

                                    data_map_info.dataTender.sido_code = jsonObject2.optString("sido_code", "");
                                    data_map_info.dataTender.gu_code = jsonObject2.optString("gu_code", "");
                                    data_map_info.dataTender.dong_code = jsonObject2.optString("dong_code", "");

                                    data_map_info.dataTender.lat = jsonObject2.optString("lat", "");
                                    data_map_info.dataTender.lng = jsonObject2.optString("lng", "");

                                    data_map_info.dataTender.estate_contract_flag = jsonObject2.optString("estate_contract_flag", "");
                                    data_map_info.dataTender.living_flag = jsonObject2.optString("living_flag", "");
                                    data_map_info.dataTender.ev_flag = jsonObject2.optString("ev_flag", "");
                                    data_map_info.dataTender.tender_memo = jsonObject2.optString("tender_memo", "");

                                    data_map_info.dataTender.tender_status = jsonObject2.optString("tender_status", "");
                                    data_map_info.dataTender.tender_status_date = jsonObject2.optString("tender_status_date", "");

                                    data_map_info.dataTender.tender_status_time = jsonObject2.optString("tender_status_time", "");
                                    data_map_info.dataTender.tender_status_mem_uid = jsonObject2.optString("tender_status_mem_uid", "");
                                    data_map_info.dataTender.tender_open_date = jsonObject2.optString("tender_open_date", "");
                                    data_map_info.dataTender.tender_sdate = jsonObject2.optString("tender_sdate", "");
                                    data_map_info.dataTender.tender_edate = jsonObject2.optString("tender_edate", "");
                                    data_map_info.dataTender.tender_chk_status = jsonObject2.optString("tender_chk_status", "");
                                    data_map_info.dataTender.tender_chk_status_date = jsonObject2.optString("tender_chk_status_date", "");
                                    data_map_info.dataTender.tender_chk_status_time = jsonObject2.optString("tender_chk_status_time", "");
                                    data_map_info.dataTender.tender_chk_status_mem_uid = jsonObject2.optString("tender_chk_status_mem_uid", "");
                                    data_map_info.dataTender.tender_mgr_uid = jsonObject2.optString("tender_mgr_uid", "");
                                    data_map_info.dataTender.mgr_memo = jsonObject2.optString("mgr_memo", "");
                                    data_map_info.dataTender.contract_status = jsonObject2.optString("contract_status", "");
                                    data_map_info.dataTender.contract_tender_submit_uid = jsonObject2.optString("contract_tender_submit_uid", "");
                                    data_map_info.dataTender.contract_status_date = jsonObject2.optString("contract_status_date", "");
                                    data_map_info.dataTender.contract_status_time = jsonObject2.optString("contract_status_time", "");
                                    data_map_info.dataTender.contract_status_mem_uid = jsonObject2.optString("contract_status_mem_uid", "");
                                    data_map_info.dataTender.place_cate_1st_name = jsonObject2.optString("place_cate_1st_name", "");

                                    data_map_info.dataTender.place_cate_2nd_name = jsonObject2.optString("place_cate_2nd_name", "");
                                    data_map_info.dataTender.d_minus_date = jsonObject2.optString("d_minus_date", "");
                                    data_map_info.dataTender.d_minus = jsonObject2.optString("d_minus", "");
                                    data_map_info.dataTender.main_img = jsonObject2.optString("main_img", "");
                                    data_map_info.dataTender.wish_const_sdate_short = jsonObject2.optString("wish_const_sdate_short", "");
                                    data_map_info.dataTender.wish_const_edate_short = jsonObject2.optString("wish_const_edate_short", "");
                                    data_map_info.dataTender.tender_submit_cnt = jsonObject2.optString("tender_submit_cnt", "");
                                    // overlap_cnt and overlap_uid drive the bid card's more button
                                    // and the sel_overlap_uid passed to MoreList.
                                    data_map_info.dataTender.overlap_cnt = jsonObject2.optString("overlap_cnt", "");
                                    data_map_info.dataTender.overlap_uid = jsonObject2.optString("overlap_uid", "");
                                    data_map_info.dataTender.d_day_str = jsonObject2.optString("d_day_str", "");
                                    data_map_info.dataTender.tender_doing_status_name = jsonObject2.optString("tender_doing_status_name", "");

                                    dataMapInfos.add(data_map_info);

                                }

                                // Markers are added only when A_pos is non-empty; an empty reply
                                // leaves the map with no markers and dataMapInfos empty.
                                for (int i = 0; i < dataMapInfos.size(); i++) {
                                    mapView.addPOIItem(dataMapInfos.get(i).poiItem);
                                }
                            }
                            break;

                        case get_addr_sido :

                            // A failed lookup shows err_msg and returns from run early, which also
                            // skips the dialog dismissal at the end.
                            if(!jsonObject.getString("result").equals("OK")){

                                //에러 처리
                                myApplication.MakeToast(MainActivity.this, jsonObject.optString("err_msg")).show();
                                return;
                            }else{

                                // The branch follows zone_type as it is at this moment; the gu
                                // picker sets si and the dong picker sets gu before sending.
                                if(zone_type.equals("si")){

                                    jsonArray = jsonObject.getJSONArray("A_addr");

                                    // An empty A_addr opens no dialog and leaves the previous
                                    // arr_gu in place.
                                    if(jsonArray.length() > 0) {

                                        dataSelAddr.arr_gu = new ArrayList<>();

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            jsonObject2 = jsonArray.getJSONObject(i);

                                            Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                            dataIndCfg.name = jsonObject2.optString("gu_name","");
                                            dataIndCfg.lat = jsonObject2.optString("lat","0.0");
                                            dataIndCfg.lng = jsonObject2.optString("lng","0.0");

                                            dataSelAddr.arr_gu.add(dataIndCfg);
                                        }

                                        sequencesGungu = new CharSequence[dataSelAddr.arr_gu.size()];
                                        for (int i = 0; i < dataSelAddr.arr_gu.size(); i++) {
                                            sequencesGungu[i] = dataSelAddr.arr_gu.get(i).name;
                                        }

                                        AlertDialog.Builder alt_bld = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
                                        alt_bld.setTitle("군구 선택")
                                                .setCancelable(true)
                                                .setItems(sequencesGungu, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int item) {

                                                        // The tapped name is written both to the label and
                                                        // to dataSelAddr, so the dong picker's label check
                                                        // and the next get_addr_sido request see it.
                                                        addr_gungu_sp_text.setText(sequencesGungu[item].toString());
                                                        dataSelAddr.gu_name = sequencesGungu[item].toString();

                                                        // The chosen gu's coordinates are parsed from
                                                        // strings that default to 0.0; with no name match,
                                                        // the old point and zoom are kept.
                                                        for(Data_ind_cfg dataIndCfg : dataSelAddr.arr_gu){

                                                            if(dataIndCfg.name.equals(sequencesGungu[item].toString())){

                                                                dataSelAddr.sel_lat = Double.parseDouble(dataIndCfg.lat);
                                                                dataSelAddr.sel_lng = Double.parseDouble(dataIndCfg.lng);

                                                                nowZoomLevel = MyApplication.defaultMapSet.default_zoom_gu;

                                                                break;
                                                            }
                                                        }

                                                        Log.e("위치값", dataSelAddr.sel_lat + " / " + dataSelAddr.sel_lng);

                                                        // A new gu invalidates the dong, so its name and
                                                        // label are cleared.
                                                        dataSelAddr.dong_name = "";
                                                        addr_dong_sp_text.setText("");

                                                        mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(dataSelAddr.sel_lat, dataSelAddr.sel_lng),nowZoomLevel,false);

                                                        dialog.dismiss();// 누르면 바로 닫히는 형태
                                                    }
                                                }).show();
                                    }
                                } else if(zone_type.equals("gu")){

                                    jsonArray = jsonObject.getJSONArray("A_addr");

                                    // The same flow one level down: the dong list replaces
                                    // arr_dong, and picking a dong recentres the map at the dong
                                    // default zoom, while gu_name is left as it is.
                                    if(jsonArray.length() > 0) {

                                        dataSelAddr.arr_dong = new ArrayList<>();

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            jsonObject2 = jsonArray.getJSONObject(i);

                                            Data_ind_cfg dataIndCfg = new Data_ind_cfg();

                                            dataIndCfg.name = jsonObject2.optString("dong_name","");
                                            dataIndCfg.lat = jsonObject2.optString("lat","0.0");
                                            dataIndCfg.lng = jsonObject2.optString("lng","0.0");

                                            dataSelAddr.arr_dong.add(dataIndCfg);
                                        }

                                        sequencesDong = new CharSequence[dataSelAddr.arr_dong.size()];
                                        for (int i = 0; i < dataSelAddr.arr_dong.size(); i++) {
                                            sequencesDong[i] = dataSelAddr.arr_dong.get(i).name;
                                        }

                                        AlertDialog.Builder alt_bld = new AlertDialog.Builder(MainActivity.this, R.style.AlertDialogCustom);
                                        alt_bld.setTitle("읍면동 선택")
                                                .setCancelable(true)
                                                .setItems(sequencesDong, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int item) {

                                                        addr_dong_sp_text.setText(sequencesDong[item].toString());
                                                        dataSelAddr.dong_name = sequencesDong[item].toString();

                                                        for(Data_ind_cfg dataIndCfg : dataSelAddr.arr_dong){

                                                            if(dataIndCfg.name.equals(sequencesDong[item].toString())){

                                                                dataSelAddr.sel_lat = Double.parseDouble(dataIndCfg.lat);
                                                                dataSelAddr.sel_lng = Double.parseDouble(dataIndCfg.lng);

                                                                nowZoomLevel = MyApplication.defaultMapSet.default_zoom_dong;
                                                                break;
                                                            }
                                                        }
                                                        Log.e("위치값", dataSelAddr.sel_lat + " / " + dataSelAddr.sel_lng);
                                                        mapView.setMapCenterPointAndZoomLevel(MapPoint.mapPointWithGeoCoord(dataSelAddr.sel_lat, dataSelAddr.sel_lng),nowZoomLevel,false);

                                                        dialog.dismiss();// 누르면 바로 닫히는 형태
                                                    }
                                                }).show();
                                    }
                                }
                            }
                            break;
                    }

                } catch (Exception e) {

                    myApplication.Log_message("Exception_result", getClass().getName() + " : " + e.toString());

                    // Only the two guarded types clear isProToCol here; on success, each of them
                    // clears it at the end of its own branch.
                    if(resType == ACT_TYPE.get_const_ex_pos || resType == ACT_TYPE.get_const_pos){
                        isProToCol = false;
                    }

                    if(customProgressDialog.isShowing()){
                        customProgressDialog.dismiss();
                    }
                }

                // Runs both after success and after a caught exception; an early return skips it.
                if(customProgressDialog.isShowing()){
                    customProgressDialog.dismiss();
                }
            }
        }, 100);
    }
    //2. 통신 결과에 따라 처리할 내용 만들기 끝===============================================================================

    //Custom URL Bitmap
    public Bitmap getImage(String url){

        // Downloads url synchronously on the calling thread and decodes it, returning null when
        // the URL is malformed, the connection fails or decoding fails. The buffer size is the
        // reported content length, so a length of 0 or -1 makes the BufferedInputStream
        // constructor throw, which also ends in null.
        Bitmap bm = null;
        try{
            URL aURL = new URL(url);
            URLConnection conn = aURL.openConnection();
            conn.connect();
            int length = conn.getContentLength();
            BufferedInputStream bis = new BufferedInputStream(conn.getInputStream(), length);
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
        }  catch(Exception e){

            e.printStackTrace();
        }
        return bm;
    }

    //Custom Layout To Bitmap
    public Bitmap createBitmapFromView(View view){

        // Gives the view wrap-content params, measures it with no size limit, lays it out at its
        // measured size and draws it into a new ARGB_8888 bitmap of that size. The view must
        // measure to a non-zero width and height, because Bitmap.createBitmap throws for a zero
        // dimension.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the view out again with its own bounds, which are the ones set just above, so the
        // drawn area is the full measured size.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Request kinds. ProtocolSend sends name() as the act_type form field, so each constant's name
     * is what the server receives, and HttpResult switches on the same value to parse the reply.
     */
    public enum ACT_TYPE {

        reg_app_info                    //디바이스 기본 정보 등록
        , get_app_info                  //초기 환경 셋팅에 필요한 설정값 정보 등
        , app_auto_login

        , get_const_ex_pos              //시공사례 내용
        , get_const_pos                 //시공업체 내용
        , get_tender_pos                //공개 입찰장 내용

        , get_const_list
        , get_addr_sido                 //지역 검색
    }
}
