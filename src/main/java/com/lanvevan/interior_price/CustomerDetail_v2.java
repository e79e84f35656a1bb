/*
 * Loads one customer profile, named by the link_uid intent extra, and shows its contact data, star
 * ratings and radar score chart. Below the profile it pages a two-column grid of the customer's
 * const_ex records, which the user can filter by category and by type. Every network call goes
 * through ProtocolSend, which posts a multipart form with OkHttp and hands the raw reply, the
 * request type and the list generation at send time to HttpResult; HttpResult then parses the
 * reply on the main thread after a 100 ms delay. The first OK summary reply fills dataCustomer and
 * then runs UI_UPDATE, CLICK_EVENT and the first list request in that order. The scroll listener,
 * Remove_list and the reply handlers share the paging fields and list_gen, and list_gen lets a
 * reset discard list replies that were still in flight.
 */
package com.lanvevan.interior_price;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.data.Data_AT_A_banner;
import com.lanvevan.interior_price.data.Data_const_ex;
import com.lanvevan.interior_price.data.Data_customer;
import com.lanvevan.interior_price.data.Data_ind_cfgs;
import com.lanvevan.interior_price.data.Score;
import com.lanvevan.interior_price.utility.AdapterItemDecoration_2x;
import com.lanvevan.interior_price.utility.CustomProgressDialog;
import com.lanvevan.interior_price.utility.SliderAdapterExample;
import com.lanvevan.interior_price.utility.SpiderWebScoreViewCus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.panpf.swsv.CircularLayout;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

/**
 * Activity that keeps all its state in instance fields. Every change to the list and paging fields
 * happens on the main thread: click and scroll handlers run there, and both the reply handler and
 * the failure handler post to the main looper before touching state.
 */
public class CustomerDetail_v2 extends Activity {

    /**
     * Static, so it holds whichever instance of this activity ran onCreate most recently.
     */
    public static Context mContext;
    MyApplication myApplication;

    /**
     * Every call site sets this right before calling ProtocolSend, which hands the value on to
     * HttpResult together with the reply.
     */
    public ACT_TYPE act_type;

    /**
     * Each constant names both a request and the branch that handles its reply. name() is sent
     * verbatim as the act_type form field, so renaming a constant changes what goes to the server.
     */
    public enum ACT_TYPE {
        get_customer_summary,
        get_const_ex_list,
        set_my_inter,
        del_my_inter,
    }

    ImageView cus_ci_img;
    TextView cus_name;
    TextView cus_addr_info;
    TextView cus_call_info;
    LinearLayout zzim_add_btn;
    TextView zzim_add_btn_text;
    TextView cus_email;
    TextView cus_const_cate_name;
    TextView cus_const_area_list;
    TextView cus_content;
    TextView cus_tot_star;
    RatingBar cus_tot_star_val;

    /**
     * One bar per score, filled in UI_UPDATE from star_design, star_price, star_qa, star_talk and
     * star_sch in that order, the same order the radar chart uses.
     */
    RatingBar rate_star1, rate_star2, rate_star3, rate_star4, rate_star5;
    LinearLayoutManager manager;
    public RecyclerView list;
    public CustomAdapter customAdapter;
    /**
     * Now_ListIndex is the page last requested and starts at 1. Last_ListIndex is total_page from
     * the latest list reply and is 0 until then, so the scroll listener cannot ask for page 2
     * before page 1 arrives, because 2 <= 0 is false.
     */
    public int Last_ListIndex, Now_ListIndex = 1;
    /**
     * Set to the position of each row as it is bound, so it ends up as the last position bound;
     * Remove_list resets it to 0.
     */
    public int POS;
    /**
     * Generation counter that only Remove_list increases. ProtocolSend captures its value per
     * request, and list replies or failures carrying an older value are ignored.
     */
    int list_gen = 0;

    /**
     * Slider entries. UI_UPDATE appends one built from ci_img for each summary reply it handles
     * and never clears the list.
     */
    public ArrayList<Data_AT_A_banner> dataAtABanner = new ArrayList<>();
    /**
     * Filled from the summary reply: three entries are appended per reply, in the order of keys
     * 588, 590 and 591, each "0" when its key is absent.
     */
    public ArrayList<String> A_const_ex_cnt_str = new ArrayList<>();
    /**
     * Backing list of the grid. The adapter is built over this same instance, so clearing or
     * appending here changes what the grid shows once the adapter is notified.
     */
    public ArrayList<Data_const_ex> listItem = new ArrayList<>();

    /**
     * Set when a scroll triggers a page request. It is cleared after a list reply that holds at
     * least one item, or after a network failure. An empty page or an error reply leaves it set,
     * and scrolling then requests no more pages.
     */
    public boolean UPDATING = false;

    LinearLayout slider_panel;

    CustomProgressDialog customProgressDialog;
    public boolean LastTalkVisibleFlag = false;

    /**
     * Filled field by field from the summary reply. Every field is set with optString, so after a
     * reply none is null, though any may be empty.
     */
    public Data_customer dataCustomer = new Data_customer();

    NestedScrollView nestedScrollView;
    LinearLayout sort_sp;
    TextView sort_sp_text;
    LinearLayout type_sp;
    TextView type_sp_text;
    /**
     * True until the first non-empty list reply has been handled; the scroll call in HttpResult is
     * skipped while it is true.
     */
    boolean first_act = true;

    /**
     * Filled from the intent extras in onCreate; getStringExtra gives null for an absent extra.
     * link_uid is sent as customer_uid or link_uid in every request.
     */
    public String cus_type = "";
    public String link_uid = "";
    public String link_type = "";
    /**
     * Filters sent with every list request. An empty value is what the "전체" choice sets, and a new
     * value always comes with a Remove_list and a fresh page-1 request.
     */
    public String sel_place_cate_1st = "";
    public String sel_const_ex_type = "";
    /**
     * "Y" when the summary reply says the customer is in the member's interest list; the interest
     * button flips it locally.
     */
    public String my_inter_const_flag = "N";

    /**
     * Rebuilt on each tap of type_sp: entry 0 is "전체" and entry i+1 is the name of category i in
     * MyApplication.dataTenderPlaceCate.
     */
    public CharSequence[] place_cate_1st_arr;
    /**
     * Three category views and their labels. UI_UPDATE matches them to category codes through each
     * view's content description.
     */
    LinearLayout[] const_ex_part = new LinearLayout[3];
    TextView[] const_ex_part_text = new TextView[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which return null without an inflated
        // layout.
        setContentView(R.layout.customer_detail_v2);

        myApplication = (MyApplication) getApplication();
        mContext = this;
        customProgressDialog = new CustomProgressDialog(CustomerDetail_v2.this);
        customProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        slider_panel = findViewById(R.id.slider_panel);
        list = findViewById(R.id.listview);
        cus_ci_img = findViewById(R.id.cus_ci_img);

        const_ex_part[0] = findViewById(R.id.const_ex_part1);
        const_ex_part[1] = findViewById(R.id.const_ex_part2);
        const_ex_part[2] = findViewById(R.id.const_ex_part3);

        const_ex_part_text[0] = findViewById(R.id.const_ex_part1_text);
        const_ex_part_text[1] = findViewById(R.id.const_ex_part2_text);
        const_ex_part_text[2] = findViewById(R.id.const_ex_part3_text);

        cus_name = findViewById(R.id.cus_name);
        cus_addr_info = findViewById(R.id.cus_addr_info);
        cus_call_info = findViewById(R.id.cus_call_info);
        zzim_add_btn = findViewById(R.id.zzim_add_btn);
        zzim_add_btn_text = findViewById(R.id.zzim_add_btn_text);
        cus_email = findViewById(R.id.cus_email);
        cus_const_cate_name = findViewById(R.id.cus_const_cate_name);
        cus_const_area_list = findViewById(R.id.cus_const_area_list);
        cus_content = findViewById(R.id.cus_content);

        cus_tot_star = findViewById(R.id.cus_tot_star);
        cus_tot_star_val = findViewById(R.id.cus_tot_star_val);

        rate_star1 = findViewById(R.id.rate_star1);
        rate_star2 = findViewById(R.id.rate_star2);
        rate_star3 = findViewById(R.id.rate_star3);
        rate_star4 = findViewById(R.id.rate_star4);
        rate_star5 = findViewById(R.id.rate_star5);

        sort_sp = findViewById(R.id.sort_sp);
        sort_sp_text = findViewById(R.id.sort_sp_text);
        type_sp = findViewById(R.id.type_sp);
        type_sp_text = findViewById(R.id.type_sp_text);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Added once here rather than in Make_item, which runs again for every page-1 reply;
        // addItemDecoration adds a decoration each time it is called, so calling it there would
        // stack one decoration per reset.
        list.addItemDecoration(new AdapterItemDecoration_2x(CustomerDetail_v2.this));

        Intent intent = getIntent();
        cus_type = intent.getStringExtra("cus_type");
        link_uid = intent.getStringExtra("link_uid");
        link_type = intent.getStringExtra("link_type");

        // Only the summary is requested here. The first list page is requested from the summary
        // reply, so dataCustomer and the click handlers are in place before any list data arrives.
        act_type = ACT_TYPE.get_customer_summary;
        ProtocolSend(act_type);
    }

    /**
     * Runs on the main thread for each OK summary reply, after dataCustomer and
     * my_inter_const_flag have been set. It installs the paging listener, builds the slider and
     * fills every profile view. Any exception thrown here, for example from a star field that does
     * not parse, ends the reply handling in HttpResult before CLICK_EVENT and the first list
     * request.
     */
    public void UI_UPDATE() {

        // Paging is driven by the outer scroll view. Make_item turns off nested scrolling in the
        // grid, so the outer view does the scrolling and its listener sees the bottom being
        // reached.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scroll content; without one there is nothing to measure.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the content height minus the
                    // viewport height. For example, 3000 px of content in an 1800 px view triggers
                    // at scrollY 1200 or more. The scrollY > oldScrollY test limits the trigger to
                    // downward movement.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        // UPDATING blocks a second request while one is pending. The upper bound
                        // comes from the last list reply, so with total_page 3 the pages 2 and 3
                        // can still be requested and page 4 cannot.
                        if (Now_ListIndex + 1 <= Last_ListIndex && !UPDATING) {
                            UPDATING = true;
                            Now_ListIndex = Now_ListIndex + 1;
                            act_type = ACT_TYPE.get_const_ex_list;
                            ProtocolSend(act_type);
                        }
                    }
                }
            }
        });

        // One slider entry is made from ci_img even when it is empty. After the add, the size
        // check below passes and the panel is shown.
        Data_AT_A_banner dataAtaBanner = new Data_AT_A_banner();
        dataAtaBanner.img_url = dataCustomer.ci_img;
        dataAtABanner.add(dataAtaBanner);

        if (dataAtABanner.size() != 0) {
            slider_panel.setVisibility(View.VISIBLE);
            final SliderView sliderView = findViewById(R.id.imageSlider);

            // A new adapter is filled from the whole banner list each time this runs.
            SliderAdapterExample adapter = new SliderAdapterExample(this);
            for (Data_AT_A_banner item : dataAtABanner) {
                adapter.addItem(item);
            }

            sliderView.setSliderAdapter(adapter);

            sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_LEFT);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            sliderView.setScrollTimeInSec(4);
            sliderView.startAutoCycle();
            sliderView.setAutoCycle(false);

            // Tapping an indicator dot jumps the slider to that page.
            sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() {
                @Override
                public void onIndicatorClicked(int position) {
                    sliderView.setCurrentPagePosition(position);
                }
            });

        } else {
            slider_panel.setVisibility(View.GONE);
        }

        // Profile image options: automatic disk caching, a progress placeholder while loading, and
        // a center crop followed by a circle crop.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        requestOptions = requestOptions.placeholder(R.drawable.progress_img);
        requestOptions = requestOptions.transforms(new CenterCrop(), new CircleCrop());

        // main_img feeds the circular profile picture, while ci_img goes to the slider. An empty
        // main_img loads the img_none drawable instead.
        if (!dataCustomer.main_img.equals("")) {
            Glide.with(this)
                    .load(dataCustomer.main_img)
                    .transition(withCrossFade())
                    .apply(requestOptions)
                    .into(cus_ci_img);
        } else {
            Glide.with(this)
                    .load(R.drawable.img_none)
                    .transition(withCrossFade())
                    .apply(requestOptions)
                    .into(cus_ci_img);
        }

        cus_name.setText(dataCustomer.customer_name);
        if (my_inter_const_flag.equals("Y")) {
            // 관심업체
        } else {
            // 관심업체도 아닐
        }

        // The two address lines are joined with one space, so an empty addr2 leaves a trailing
        // space.
        cus_addr_info.setText(dataCustomer.addr1 + " " + dataCustomer.addr2);
        cus_call_info.setText(dataCustomer.phone);
        cus_email.setText(dataCustomer.email);
        cus_const_cate_name.setText(dataCustomer.const_cate_name);

        // Shows the category views whose codes appear in the comma-separated const_ex_part. A code
        // counts only if it is also a key in MyApplication.dataTenderPlaceCate and equals one
        // view's content description; that view is then made visible and labelled with the
        // category name minus "시설". Views are only made visible here and never hidden, so their
        // starting state comes from the layout. split keeps spaces, so in "588, 590" the second
        // code is " 590" and matches nothing.
        String[] arr = dataCustomer.const_ex_part.split(",");
        if (arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                for (int j = 0; j < MyApplication.dataTenderPlaceCate.size(); j++) {
                    if (arr[i].equals(MyApplication.dataTenderPlaceCate.get(j).key)) {
                        for (int k = 0; k < const_ex_part.length; k++) {
                            // getContentDescription returns null for a view that has none, and
                            // toString on null throws NullPointerException. The catch in
                            // HttpResult then stops the reply handling.
                            if (arr[i].equals(const_ex_part[k].getContentDescription().toString())) {
                                const_ex_part[k].setVisibility(View.VISIBLE);
                                const_ex_part_text[k].setText(MyApplication.dataTenderPlaceCate.get(j).name.replace("시설", ""));
                            }
                        }
                    }
                }
            }
        }

        cus_const_area_list.setText(dataCustomer.const_area_list);
        cus_content.setText(dataCustomer.intro_memo);
        cus_tot_star.setText(dataCustomer.star_tot);
        // An empty star_tot, the default that optString supplies, shows a zero rating. Otherwise
        // the star fields must parse as floats. A parse failure throws into the catch in
        // HttpResult, which skips the rest of this method, CLICK_EVENT and the first list request.
        cus_tot_star_val.setRating(dataCustomer.star_tot.equals("") ? 0f : Float.parseFloat(dataCustomer.star_tot));

        // The radar chart takes five scores labelled design, cost, quality, communication and
        // schedule. Each star field must parse as a float: an empty one throws
        // NumberFormatException into the catch in HttpResult.
        SpiderWebScoreViewCus scoreView = (SpiderWebScoreViewCus) findViewById(R.id.spiderWeb_mainActivity_1);
        CircularLayout circularLayout = (CircularLayout) findViewById(R.id.layout_mainActivity_circular1);
        scoreView.setScoreColor(this.getColor(R.color.customer_info));
        scoreView.setDisableScoreStroke(false);
        setup(scoreView, circularLayout
                , new Score(Float.parseFloat(dataCustomer.star_design), "디자인")
                , new Score(Float.parseFloat(dataCustomer.star_price), "비용")
                , new Score(Float.parseFloat(dataCustomer.star_qa), "품질")
                , new Score(Float.parseFloat(dataCustomer.star_talk), "소통")
                , new Score(Float.parseFloat(dataCustomer.star_sch), "일정"));

        scoreView.setScoreStrokeColor(getResources().getColor(R.color.customer_info));
        scoreView.setScoreStrokeWidth(5f);
        scoreView.setScoreColor(getResources().getColor(R.color.customer_info_a));

        // The same five fields drive the rating bars, in the same order as the chart.
        rate_star1.setRating(Float.parseFloat(dataCustomer.star_design));
        rate_star2.setRating(Float.parseFloat(dataCustomer.star_price));
        rate_star3.setRating(Float.parseFloat(dataCustomer.star_qa));
        rate_star4.setRating(Float.parseFloat(dataCustomer.star_talk));
        rate_star5.setRating(Float.parseFloat(dataCustomer.star_sch));

        // The button label follows the flag from the summary reply. The click handler later flips
        // both without a new summary request.
        if (my_inter_const_flag.equals("Y")) {
            zzim_add_btn_text.setText("- 관심업체 해제");
        } else {
            zzim_add_btn_text.setText("+ 관심업체 저장");
        }
    }

    /**
     * Installs the back, category, sort and interest handlers. It is called after UI_UPDATE for
     * each OK summary reply, and each call replaces the listeners from the previous call, so until
     * the first OK reply these controls do nothing.
     */
    public void CLICK_EVENT() {

        ImageView backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The category choices are read from MyApplication.dataTenderPlaceCate at tap time, so the
        // dialog reflects that list's contents when it opens.
        type_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                place_cate_1st_arr = new CharSequence[MyApplication.dataTenderPlaceCate.size() + 1];
                place_cate_1st_arr[0] = "전체";
                for (int i = 0; i < MyApplication.dataTenderPlaceCate.size(); i++) {
                    place_cate_1st_arr[i + 1] = MyApplication.dataTenderPlaceCate.get(i).name;
                }

                AlertDialog.Builder alert;
                alert = new AlertDialog.Builder(CustomerDetail_v2.this, R.style.AlertDialogCustom);
                alert.setTitle("유형 선택").setCancelable(true).setItems(place_cate_1st_arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        type_sp_text.setText(place_cate_1st_arr[which].toString());
                        // A chosen name is mapped back to its key through the first category with
                        // that name. The reset and the page-1 request happen only when a match is
                        // found; the label changes either way.
                        if (!place_cate_1st_arr[which].toString().equals("전체")) {
                            for (Data_ind_cfgs code :MyApplication.dataTenderPlaceCate) {
                                if (code.name.equals(place_cate_1st_arr[which].toString())) {
                                    sel_place_cate_1st = code.key;
                                    Remove_list();
                                    act_type = ACT_TYPE.get_const_ex_list;
                                    ProtocolSend(act_type);
                                    break;
                                }
                            }
                            dialog.dismiss();
                        } else {
                            // "전체" clears the category filter and reloads the grid from page 1.
                            sel_place_cate_1st = "";
                            Remove_list();
                            act_type = ACT_TYPE.get_const_ex_list;
                            ProtocolSend(act_type);
                            dialog.dismiss();
                        }
                    }
                }).show();
            }
        });

        sort_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions 0, 1 and 2 map to an empty type, "write" and "prj"; the label shows
                // the text of the chosen item.
                final CharSequence[] items = {"전체", "독립시공사례", "프로젝트시공사례"};
                AlertDialog.Builder alert;
                alert = new AlertDialog.Builder(CustomerDetail_v2.this, R.style.AlertDialogCustom);
                alert.setTitle("유형 선택").setCancelable(true).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        sort_sp_text.setText(items[which].toString());
                        switch (which) {
                            case 0:
                                sel_const_ex_type = "";
                                break;
                            case 1:
                                sel_const_ex_type = "write";
                                break;
                            case 2:
                                sel_const_ex_type = "prj";
                                break;
                        }
                        // Any choice, including the current one, clears the grid and requests page
                        // 1 with the new type. The list_gen increase in Remove_list makes replies
                        // to earlier filters be dropped.
                        Remove_list();
                        act_type = ACT_TYPE.get_const_ex_list;
                        ProtocolSend(act_type);
                    }
                }).show();
            }
        });

        // Only a member with LOGIN_STATUS "Y" can change the interest state; anyone else gets a
        // toast and the login screen.
        zzim_add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.LOGIN_STATUS.equals("Y")) {
                    // The label and flag flip as soon as the request is queued. The reply handler
                    // only shows a toast and does not change them back.
                    if (my_inter_const_flag.equals("Y")) {
                        zzim_add_btn_text.setText("+ 관심업체 저장");
                        act_type = ACT_TYPE.del_my_inter;
                        ProtocolSend(act_type);
                        my_inter_const_flag = "N";
                    } else {
                        zzim_add_btn_text.setText("- 관심업체 삭제");
                        act_type = ACT_TYPE.set_my_inter;
                        ProtocolSend(act_type);
                        my_inter_const_flag = "Y";
                    }
                } else {
                    myApplication.MakeToast(CustomerDetail_v2.this, "로그인이 필요합니다.").show();
                    startActivity(new Intent(CustomerDetail_v2.this, Login.class));
                }
            }
        });
    }

    /**
     * The scores go to the chart as a float array in argument order. The circular layout is
     * emptied and refilled with one inflated label per score, so calling this again adds no
     * duplicates. Each label is the score, a newline and the title: 4.5f with "디자인" gives
     * "4.5\n디자인", and 4f gives "4.0".
     */
    private void setup(SpiderWebScoreViewCus scoreView, CircularLayout circularLayout, Score... scores) {
        float[] scoreArray = new float[scores.length];
        for (int i = 0; i < scores.length; i++) {
            scoreArray[i] = scores[i].score;
        }
        scoreView.setScores(5f, scoreArray);

        circularLayout.removeAllViews();
        for (Score score : scores) {
            // Inflating with attachToRoot false uses the parent only for layout params; addView
            // then attaches the label.
            TextView textView = (TextView) LayoutInflater.from(getBaseContext())
                    .inflate(R.layout.score, circularLayout, false);
            textView.setText(score.score + "\n" + score.title);
            circularLayout.addView(textView);
        }
    }

    /**
     * Resets the grid before a new filter. Increasing list_gen makes any list reply or failure
     * already in flight be ignored, and clearing UPDATING keeps the new page-1 request from being
     * blocked. Both page counters return to 1, so scrolling requests nothing (2 <= 1 is false)
     * until the next reply sets Last_ListIndex.
     */
    public void Remove_list() {
        list_gen++;
        UPDATING = false;
        listItem.clear();
        Last_ListIndex = 1;
        Now_ListIndex = 1;
        POS = 0;
        // The adapter shares listItem, so notifying after the clear empties the grid. Before the
        // first page there is no adapter yet, hence the null check.
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts to the RecyclerView so the notify runs as a later message on the main thread. With
     * items present it redraws every row; with none it inserts an empty range. If customAdapter is
     * still null the call throws NullPointerException, which the empty catch swallows.
     */
    public void Refresh() {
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

    /**
     * Called for each page-1 reply that has items. It builds a new adapter over listItem each time
     * and sets a two-column grid, which replaces the previous adapter and layout manager.
     */
    public void Make_item() {
        if (listItem != null) {
            if (listItem.size() > 0) {
                //아답타 생성
                customAdapter = new CustomAdapter(CustomerDetail_v2.this, R.layout.item_more_sigong_content_small, listItem);
                customAdapter.setHasStableIds(false);

                // Nested scrolling is off so that the outer NestedScrollView does the scrolling
                // and its listener detects the bottom.
                list.setNestedScrollingEnabled(false);
                list.setHasFixedSize(true);
                list.setLayoutManager(new GridLayoutManager(CustomerDetail_v2.this, 2));
                list.setAdapter(customAdapter);
            }
        }
    }

    /**
     * Builds one multipart POST per call: the common device fields first, then the endpoint and
     * fields chosen by act_type. The request runs on OkHttp's threads, and only the reply or
     * failure callbacks change state. The parameter shadows the field of the same name, and the
     * callbacks use the parameter, so a later change to the field does not alter how this reply is
     * handled.
     */
    public void ProtocolSend(final ACT_TYPE act_type) {
        try {
            String reqUrl;
            RequestBody body = null;
            // Default endpoint; each case below sets its own.
            reqUrl = MyApplication.AJAX_APP_N_URL + "UTIL_app_customer.php";
            MultipartBody.Builder buider = new MultipartBody.Builder();
            // The debug flag is sent only when AT_DEVICE_CHK is "Y".
            if (MyApplication.AT_DEVICE_CHK.equals("Y")) {
                buider.addFormDataPart("AT_app_debug", MyApplication.AT_DEBUG_MODE ? ("Y") : ("N"));
            }
            buider.addFormDataPart("device_id", MyApplication.DEVICE_ID);
            buider.addFormDataPart("app_type", MyApplication.app_type);
            buider.addFormDataPart("os_type", "aos");

            switch (act_type) {
                case get_customer_summary:
                    reqUrl = MyApplication.AJAX_APP_N_URL + "UTIL_app_customer.php";
                    body = buider.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("customer_uid", link_uid)
                            .build();
                    break;
                // page is Now_ListIndex at send time, so callers advance or reset it before
                // calling. Both filter fields are always sent, empty when no filter is chosen.
                case get_const_ex_list:
                    reqUrl = MyApplication.AJAX_APP_N_URL + "UTIL_app_const_ex.php";
                    body = buider.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("customer_uid", link_uid)
                            .addFormDataPart("page", String.valueOf(Now_ListIndex))
                            .addFormDataPart("place_cate_1st", sel_place_cate_1st)
                            .addFormDataPart("const_ex_type", sel_const_ex_type)
                            .build();
                    break;
                // Sends the member uid from MyApplication.dataMemInfo; the click handler checks
                // the login status before calling.
                case set_my_inter:

                    reqUrl = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";
                    body = buider.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("link_type", "const")
                            .addFormDataPart("link_uid", link_uid)
                            .addFormDataPart("mem_uid", MyApplication.dataMemInfo.mem_uid)
                            .build();
                    break;
                // Besides the common fields, it sends only act_type, link_type and link_uid.
                case del_my_inter:

                    reqUrl = MyApplication.AJAX_APP_N_URL + "UTIL_app_my_inter.php";
                    body = buider.setType(MultipartBody.FORM)
                            .addFormDataPart("act_type", act_type.name())
                            .addFormDataPart("link_type", "const")
                            .addFormDataPart("link_uid", link_uid)
                            .build();
                    break;
            }
            final Request request = new Request.Builder().url(reqUrl).post(body).build();
            myApplication.Log_message(this.getClass().getName(), MyApplication.bodyToString(request));

            // A new client per request, with no response cache and two-minute read and write
            // timeouts.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(null);
            builder.readTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);

            OkHttpClient client = builder.build();
            Call call = client.newCall(request);
            // Records the list generation at send time. The failure and reply paths compare it
            // with list_gen to tell replies for the current list from stale ones.
            final int req_gen = list_gen;

            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failure is logged; HttpResult is not called. A failed page request of the
                    // current list is released so the page can be requested again.
                    myApplication.Log_message("error", "e : " + e + "\n" + "\n" + "call : " + call.toString());
                    // Only list requests need this. The scroll listener advanced the page counter
                    // before sending, so Now_ListIndex-- rolls it back: a failed page 3 sets it
                    // back to 2, and the next bottom scroll asks for page 3 again. A page-1
                    // request sent after a reset or from the summary reply has UPDATING false, so
                    // its failure changes nothing.
                    if (act_type == ACT_TYPE.get_const_ex_list) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (UPDATING && req_gen == list_gen) {
                                    UPDATING = false;
                                    Now_ListIndex--;
                                }
                            }
                        });
                    }
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // Runs on an OkHttp worker thread. The body is read here in full and passed on
                    // whatever the HTTP status; HttpResult moves the handling to the main thread.
                    final String result = response.body().string();
                    HttpResult(result, act_type, req_gen);
                }
            });

        } catch (Exception e) {
            Log.e("JSONException", "JSONException : " + e.toString());
            customProgressDialog.dismiss();
        }
    }

    /**
     * Parses a reply on the main thread after a 100 ms delay. reply_type picks the branch, and
     * reply_gen is the list generation when the request was sent. A parse error, a missing
     * required key or any exception from UI_UPDATE or CLICK_EVENT lands in the catch, which logs
     * it. The progress dialog is dismissed at the end unless a branch returned early.
     */
    public void HttpResult(final String result, final ACT_TYPE reply_type, final int reply_gen) {

        myApplication.Log_message("http_result", result);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // new JSONObject throws when the body is not a JSON object, for example an
                    // HTML error page, and the catch below handles it.
                    JSONObject jo = new JSONObject(result);

                    // The branch is chosen by the type of the request that produced this reply.
                    switch (reply_type) {
                        case get_customer_summary:
                            // getString throws when "result" is missing; only "OK" is treated as
                            // success.
                            if (jo.getString("result").equals("OK")) {
                                // Every profile field uses optString with an empty default, so a
                                // missing key sets an empty string and does not keep the previous
                                // value.
                                JSONObject cus_info = jo.getJSONObject("customer");

                                dataCustomer.customer_uid = cus_info.optString("customer_uid", "");
                                dataCustomer.reg_date = cus_info.optString("reg_date", "");
                                dataCustomer.reg_time = cus_info.optString("reg_time", "");
                                dataCustomer.reg_mem_uid = cus_info.optString("reg_mem_uid", "");
                                dataCustomer.mgr_mem_uid = cus_info.optString("mgr_mem_uid", "");
                                dataCustomer.customer_type = cus_info.optString("customer_type", "");
                                dataCustomer.seller_type = cus_info.optString("seller_type", "");
                                dataCustomer.const_cate = cus_info.optString("const_cate", "");
                                dataCustomer.const_ex_part = cus_info.optString("const_ex_part", "");
                                dataCustomer.const_area = cus_info.optString("const_area", "");
                                dataCustomer.const_certi_flag = cus_info.optString("const_certi_flag", "");
                                dataCustomer.seller_best_flag = cus_info.optString("seller_best_flag", "");
                                dataCustomer.cate_1st = cus_info.optString("cate_1st", "");
                                dataCustomer.cate_2nd = cus_info.optString("cate_2nd", "");
                                dataCustomer.area_type_uid = cus_info.optString("area_type_uid", "");
                                dataCustomer.const_level_uid = cus_info.optString("const_level_uid", "");
                                dataCustomer.customer_name = cus_info.optString("customer_name", "");
                                dataCustomer.mobile = cus_info.optString("mobile", "");
                                dataCustomer.phone = cus_info.optString("phone", "");
                                dataCustomer.email = cus_info.optString("email", "");
                                dataCustomer.fax = cus_info.optString("fax", "");
                                dataCustomer.biz_type = cus_info.optString("biz_type", "");
                                dataCustomer.biz_no = cus_info.optString("biz_no", "");
                                dataCustomer.ceo_name = cus_info.optString("ceo_name", "");
                                dataCustomer.biz_cate = cus_info.optString("biz_cate", "");
                                dataCustomer.biz_item = cus_info.optString("biz_item", "");
                                dataCustomer.bank_code = cus_info.optString("bank_code", "");
                                dataCustomer.bank_no = cus_info.optString("bank_no", "");
                                dataCustomer.bank_owner = cus_info.optString("bank_owner", "");
                                dataCustomer.js_rate = cus_info.optString("js_rate", "");
                                dataCustomer.zonecode = cus_info.optString("zonecode", "");
                                dataCustomer.postcode = cus_info.optString("postcode", "");
                                dataCustomer.addr1 = cus_info.optString("addr1", "");
                                dataCustomer.addr2 = cus_info.optString("addr2", "");
                                dataCustomer.jibun_addr = cus_info.optString("jibun_addr", "");
                                dataCustomer.lat = cus_info.optString("lat", "");
                                dataCustomer.lng = cus_info.optString("lng", "");
                                dataCustomer.sido_code = cus_info.optString("sido_code", "");
                                dataCustomer.gu_code = cus_info.optString("gu_code", "");
                                dataCustomer.dong_code = cus_info.optString("dong_code", "");
                                dataCustomer.std_sido_code = cus_info.optString("std_sido_code", "");
                                dataCustomer.std_gu_code = cus_info.optString("std_gu_code", "");
                                dataCustomer.std_dong_code = cus_info.optString("std_dong_code", "");
                                dataCustomer.customer_use_flag = cus_info.optString("customer_use_flag", "");
                                dataCustomer.customer_view_flag = cus_info.optString("customer_view_flag", "");
                                dataCustomer.mod_date = cus_info.optString("mod_date", "");
                                dataCustomer.mod_time = cus_info.optString("mod_time", "");
                                dataCustomer.mod_mem_uid = cus_info.optString("mod_mem_uid", "");
                                dataCustomer.pr_memo = cus_info.optString("pr_memo", "");
                                dataCustomer.intro_memo = cus_info.optString("intro_memo", "");
                                dataCustomer.detail_memo = cus_info.optString("detail_memo", "");
                                dataCustomer.reserve_memo = cus_info.optString("reserve_memo", "");
                                dataCustomer.const_spec = cus_info.optString("const_spec", "");
                                dataCustomer.rules_flag = cus_info.optString("rules_flag", "");
                                dataCustomer.rules_rate = cus_info.optString("rules_rate", "");
                                dataCustomer.rules_memo = cus_info.optString("rules_memo", "");
                                dataCustomer.slogan = cus_info.optString("slogan", "");
                                dataCustomer.blog_url = cus_info.optString("blog_url", "");
                                dataCustomer.view_cnt = cus_info.optString("view_cnt", "");
                                dataCustomer.star_design = cus_info.optString("star_design", "");
                                dataCustomer.star_price = cus_info.optString("star_price", "");
                                dataCustomer.star_qa = cus_info.optString("star_qa", "");
                                dataCustomer.star_talk = cus_info.optString("star_talk", "");
                                dataCustomer.star_sch = cus_info.optString("star_sch", "");
                                dataCustomer.star_tot = cus_info.optString("star_tot", "");
                                dataCustomer.mem_uid = cus_info.optString("mem_uid", "");
                                dataCustomer.mem_id = cus_info.optString("mem_id", "");
                                dataCustomer.mem_type = cus_info.optString("mem_type", "");
                                dataCustomer.mem_mobile = cus_info.optString("mem_mobile", "");
                                dataCustomer.const_area_list = cus_info.optString("const_area_list", "");
                                dataCustomer.const_cate_name = cus_info.optString("const_cate_name", "");
                                dataCustomer.main_img = cus_info.optString("main_img", "");
                                dataCustomer.ci_img = cus_info.optString("ci_img", "");


                                // A_const_ex_cnt is required, since getJSONObject throws without
                                // it. Each summary reply appends three more entries and never
                                // clears the list.
                                JSONObject cus_ex_cnt = jo.getJSONObject("A_const_ex_cnt");
                                A_const_ex_cnt_str.add(cus_ex_cnt.optString("588", "0"));
                                A_const_ex_cnt_str.add(cus_ex_cnt.optString("590", "0"));
                                A_const_ex_cnt_str.add(cus_ex_cnt.optString("591", "0"));

                                // Falls back to "N" when the key is absent.
                                my_inter_const_flag = jo.optString("my_inter_const_flag", "N");

                                // The order matters: UI_UPDATE reads dataCustomer and the flag,
                                // CLICK_EVENT wires the controls, and only then is page 1
                                // requested with the current filters.
                                UI_UPDATE();
                                CLICK_EVENT();

                                act_type = ACT_TYPE.get_const_ex_list;
                                ProtocolSend(act_type);

                            } else {
                                // Shows the server's err_msg; getString throws into the catch when
                                // err_msg is absent. The return leaves the runnable, so the
                                // dismiss after the catch does not run.
                                myApplication.MakeToast(CustomerDetail_v2.this, jo.getString("err_msg")).show();
                                return;
                            }
                            break;
                        case get_const_ex_list:
                            // A reply to a request sent before the latest Remove_list is dropped,
                            // so a page for an old filter cannot land in the new list.
                            if (reply_gen != list_gen) {
                                break;
                            }
                            if (jo.getString("result").equals("OK")) {

                                // Nothing below runs for an empty A_pos, so the page counters and
                                // UPDATING keep their values.
                                JSONArray a_pos = jo.getJSONArray("A_pos");
                                if (a_pos.length() > 0) {
                                    for (int i = 0; i < a_pos.length(); i++) {

                                        JSONObject obj = a_pos.getJSONObject(i);

                                        Data_const_ex dataConstEx = new Data_const_ex();

                                        dataConstEx.const_ex_uid = obj.optString("const_ex_uid", "");
                                        dataConstEx.reg_date = obj.optString("reg_date", "");
                                        dataConstEx.reg_time = obj.optString("reg_time", "");
                                        dataConstEx.reg_mem_uid = obj.optString("reg_mem_uid", "");
                                        dataConstEx.customer_uid = obj.optString("customer_uid", "");
                                        dataConstEx.const_ex_type = obj.optString("const_ex_type", "");
                                        dataConstEx.prj_uid = obj.optString("prj_uid", "");
                                        dataConstEx.const_ex_name = obj.optString("const_ex_name", "");
                                        dataConstEx.main_flag = obj.optString("main_flag", "");
                                        dataConstEx.main_flag_date = obj.optString("main_flag_date", "");
                                        dataConstEx.main_flag_time = obj.optString("main_flag_time", "");
                                        dataConstEx.best_flag = obj.optString("best_flag", "");
                                        dataConstEx.best_flag_date = obj.optString("best_flag_date", "");
                                        dataConstEx.best_flag_time = obj.optString("best_flag_time", "");
                                        dataConstEx.const_ex_view_flag = obj.optString("const_ex_view_flag", "");
                                        dataConstEx.place_cate_1st = obj.optString("place_cate_1st", "");
                                        dataConstEx.place_cate_2nd = obj.optString("place_cate_2nd", "");
                                        dataConstEx.const_size_py = obj.optString("const_size_py", "");
                                        dataConstEx.const_size_m2 = obj.optString("const_size_m2", "");
                                        dataConstEx.const_sdate = obj.optString("const_sdate", "");
                                        dataConstEx.const_edate = obj.optString("const_edate", "");
                                        dataConstEx.const_price = obj.optString("const_price", "");
                                        dataConstEx.const_price_py = obj.optString("const_price_py", "");
                                        dataConstEx.zonecode = obj.optString("zonecode", "");
                                        dataConstEx.postcode = obj.optString("postcode", "");
                                        dataConstEx.addr1 = obj.optString("addr1", "");
                                        dataConstEx.addr2 = obj.optString("addr2", "");
                                        dataConstEx.jibun_addr = obj.optString("jibun_addr", "");
                                        dataConstEx.std_sido_code = obj.optString("std_sido_code", "");
                                        dataConstEx.std_gu_code = obj.optString("std_gu_code", "");
                                        dataConstEx.std_dong_code = obj.optString("std_dong_code", "");
                                        dataConstEx.lat = obj.optString("lat", "");
                                        dataConstEx.lng = obj.optString("lng", "");
                                        dataConstEx.const_star_point = obj.optString("const_star_point", "");
                                        dataConstEx.client_point = obj.optString("client_point", "");
                                        dataConstEx.comca_point = obj.optString("comca_point", "");
                                        dataConstEx.sch_point = obj.optString("sch_point", "");
                                        dataConstEx.pro_point = obj.optString("pro_point", "");
                                        dataConstEx.const_review = obj.optString("const_review", "");
                                        dataConstEx.client_star_point = obj.optString("client_star_point", "");
                                        dataConstEx.client_review = obj.optString("client_review", "");
                                        dataConstEx.view_cnt = obj.optString("view_cnt", "");
                                        dataConstEx.mod_date = obj.optString("mod_date", "");
                                        dataConstEx.mod_time = obj.optString("mod_time", "");
                                        dataConstEx.mod_mem_uid = obj.optString("mod_mem_uid", "");
                                        dataConstEx.star_design = obj.optString("star_design", "");
                                        dataConstEx.star_price = obj.optString("star_price", "");
                                        dataConstEx.star_qa = obj.optString("star_qa", "");
                                        dataConstEx.star_talk = obj.optString("star_talk", "");
                                        dataConstEx.star_sch = obj.optString("star_sch", "");
                                        dataConstEx.star_tot = obj.optString("star_tot", "");
                                        dataConstEx.customer_name = obj.optString("customer_name", "");
                                        dataConstEx.place_cate_1st_name = obj.optString("place_cate_1st_name", "");
                                        dataConstEx.place_cate_2nd_name = obj.optString("place_cate_2nd_name", "");
                                        dataConstEx.icon_class1 = obj.optString("icon_class1", "");
                                        dataConstEx.icon_class2 = obj.optString("icon_class2", "");
                                        dataConstEx.class_excellent = obj.optString("class_excellent", "");
                                        dataConstEx.const_ex_name_short = obj.optString("const_ex_name_short", "");
                                        dataConstEx.const_price_10000 = obj.optString("const_price_10000", "");
                                        dataConstEx.const_price_py_10000 = obj.optString("const_price_py_10000", "");
                                        dataConstEx.main_img = obj.optString("main_img", "");
                                        dataConstEx.main_img_app = obj.optString("main_img_app", "");
                                        dataConstEx.const_days = obj.optString("const_days", "");
                                        dataConstEx.short_addr1 = obj.optString("short_addr1", "");
                                        dataConstEx.const_size_title = obj.optString("const_size_title", "");
                                        dataConstEx.str_addr = obj.optString("str_addr", "");

                                        // Appended after earlier pages, since listItem is cleared
                                        // only by Remove_list.
                                        listItem.add(dataConstEx);
                                    }

                                    // Page 1 needs an adapter first, so Make_item builds one over
                                    // listItem. Later pages only notify the existing adapter.
                                    if (Now_ListIndex == 1) {
                                        Make_item();
                                        Refresh();
                                    } else {
                                        Refresh();
                                    }
                                    // Skipped while first_act is true. After that, each non-empty
                                    // list reply, including pages loaded by scrolling, calls
                                    // MyApplication.scrollToViewNest with sort_sp and the scroll
                                    // view.
                                    if (!first_act) {
                                        MyApplication.scrollToViewNest(sort_sp, nestedScrollView, 0);
                                    }
                                    // Integer.parseInt throws when total_page is missing or not
                                    // numeric. It runs before UPDATING is cleared, so in that case
                                    // UPDATING stays set.
                                    Last_ListIndex = Integer.parseInt(jo.getString("total_page"));
                                    UPDATING = false;
                                    first_act = false;

                                }
                            } else {
                                myApplication.MakeToast(CustomerDetail_v2.this, jo.getString("err_msg")).show();
                                return;
                            }
                            break;
                        // Interest replies only show a toast; nothing in the reply is read.
                        case set_my_inter:
                            myApplication.MakeToast(CustomerDetail_v2.this, "등록되었습니다.").show();
                            break;
                        case del_my_inter:
                            myApplication.MakeToast(CustomerDetail_v2.this, "등록해제되었습니다.").show();
                            break;
                    }

                } catch (final Exception e) {
                    // Errors are logged, not shown to the user. Parsing stops at the failing step,
                    // so any state set before it stays as it was.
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


    /**
     * Inner (non-static) class, so it reaches the activity's listItem, POS and myApplication
     * directly. Make_item builds it with listItem as items, so both names refer to the same list.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {
        private final int resource;
        private Context context;
        private ArrayList<Data_const_ex> items;
        RequestOptions options;

        /**
         * Item images get automatic disk caching, a center crop and rounded corners of radius 10.
         */
        public CustomAdapter(Context context, @AnyRes int resourceId, ArrayList<Data_const_ex> items) {
            this.resource = resourceId;
            this.context = context;
            this.items = items;
            options = new RequestOptions();
            options = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            options = options.transforms(new CenterCrop(), new RoundedCorners(10));
        }

        @Override
        public CustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent drops the layout root's params, so full width and wrapped
            // height are set here for the grid cell.
            View convertView = LayoutInflater.from(context).inflate(resource, null);
            convertView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            return new ViewHolder(convertView);
        }

        @Override
        public void onBindViewHolder(final CustomAdapter.ViewHolder holder, int position) {

            // Reads from the activity's listItem, the same list that getItemCount counts through
            // items.
            final Data_const_ex data = listItem.get(position);
            POS = position;

            // An empty main_img falls back to the img_none drawable.
            if (!data.main_img.equals("")) {
                Glide.with(context)
                        .load(data.main_img)
                        .transition(withCrossFade())
                        .apply(options)
                        .into(holder.main_img_val);
            } else {
                Glide.with(context)
                        .load(R.drawable.img_none)
                        .transition(withCrossFade())
                        .apply(options)
                        .into(holder.main_img_val);
            }

            // Icon by first-level category code: "588" gives icon_img01, "590" gives icon_img02,
            // and any other value, including empty, gives icon_img03.
            if (data.place_cate_1st.equals("588")) {
                holder.item_const_cate1_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_img01));
            } else if (data.place_cate_1st.equals("590")) {
                holder.item_const_cate1_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_img02));
            } else {
                holder.item_const_cate1_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_img03));
            }

            holder.item_const_cate_info2.setText(data.place_cate_2nd_name);
            // Both price strings pass through myApplication.comStr before display.
            holder.item_const_price.setText(myApplication.comStr(data.const_price_10000));
            holder.item_const_price_py.setText(myApplication.comStr(data.const_price_py_10000));

            holder.item_size_info.setText(data.const_size_title);
            holder.item_addr_info.setText(data.str_addr);
            // The day count is followed by "일 소요"; an empty const_days leaves only the suffix.
            holder.item_const_date_info.setText(data.const_days + "일 소요");

            // A new listener per bind captures this row's data, so a recycled holder opens the
            // record it now shows. Viewing details needs LOGIN_STATUS "Y"; the record's
            // const_ex_type and const_ex_uid go to SigongDetail_v2 as const_ex_type and link_uid.
            holder.detail_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.LOGIN_STATUS.equals("Y")) {
                        Intent intent = new Intent(context, SigongDetail_v2.class);
                        intent.putExtra("const_ex_type", data.const_ex_type);
                        intent.putExtra("link_uid", data.const_ex_uid);
                        context.startActivity(intent);
                    } else {
                        myApplication.MakeToast(context, "로그인이 필요합니다.").show();
                        startActivity(new Intent(context, Login.class));
                    }
                }
            });
        }

        /**
         * Adds one item and redraws every row. Because items is listItem, this also changes the
         * activity's list.
         */
        public void addItem(Data_const_ex item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Appends every given item to items and redraws every row; existing items stay.
         */
        public void setItems(ArrayList<Data_const_ex> mItems) {
            items.addAll(mItems);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * RecyclerView uses this only when stable ids are on, and Make_item turns them off.
         */
        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        private void setFadeAnimation(View view) {
        }

        /**
         * Looks up the nine row views once per inflated row, so binding does not search the view
         * tree each time.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout detail_btn;
            ImageView main_img_val;
            ImageView item_const_cate1_icon;
            TextView item_const_cate_info2;
            TextView item_const_price;
            TextView item_const_price_py;
            TextView item_size_info;
            TextView item_addr_info;
            TextView item_const_date_info;

            public ViewHolder(View itemView) {
                super(itemView);
                detail_btn = (LinearLayout) itemView.findViewById(R.id.detail_btn);
                main_img_val = (ImageView) itemView.findViewById(R.id.main_img_val);
                item_const_cate1_icon = (ImageView) itemView.findViewById(R.id.item_const_cate1_icon);
                item_const_cate_info2 = (TextView) itemView.findViewById(R.id.item_const_cate_info2);
                item_const_price = (TextView) itemView.findViewById(R.id.item_const_price);
                item_const_price_py = (TextView) itemView.findViewById(R.id.item_const_price_py);
                item_size_info = (TextView) itemView.findViewById(R.id.item_size_info);
                item_addr_info = (TextView) itemView.findViewById(R.id.item_addr_info);
                item_const_date_info = (TextView) itemView.findViewById(R.id.item_const_date_info);
            }
        }
    }
}
