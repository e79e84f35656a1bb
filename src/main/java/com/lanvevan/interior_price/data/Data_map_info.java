/*
 * Turns one map point into a custom-image marker. Callers fill the public fields and po_type, then
 * call setMarker. setMarker gets a bitmap from makeImgPO and configures poiItem's tag, anchor,
 * name, coordinate and marker type. makeImgPO inflates a layout chosen by po_type (and, for
 * circles, by type and count), writes the labels and draws the mark_panel subview through
 * createBitmapFromView. The constructor needs MainActivity.mContext to hold a MainActivity.
 */
package com.lanvevan.interior_price.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevan.interior_price.MainActivity;
import com.lanvevan.interior_price.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;

import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;

public class Data_map_info implements Serializable {

    /**
     * Used as the marker tag for every po_type except CIRCLE, which always gets -1.
     */
    public int num = 0;
    public String link_uid = "";
    public double lat = 0.0;
    public double lng = 0.0;
    public String title = "";
    public String type = "";
    public String const_ex_type = "";
    public String point_name = "";
    /**
     * For circles, only the exact text "0" picks the empty layout with "-"; any other value shows
     * str_data. A null count throws when a circle is drawn.
     */
    public String count = "";
    public String avg_price = "";
    public String str_data = "";

    public String place_cate_1st = "";
    public String const_price = "";
    /**
     * For CONST_EX the label is const_size_py plus "평", a line break, then const_price_1000 plus
     * "천"; for example, "30" and "1500" give 30평 over 1500천.
     */
    public String const_size_py = "";
    public String icon_class1 = "";
    public String icon_class2 = "";
    public String const_price_1000 = "";
    public String main_img = "";
    public String ci_img = "";
    /**
     * Rendered as is for CUSTOMER markers; it must be set before setMarker, since a null view
     * fails in createBitmapFromView.
     */
    public View cus_view = null;
    /**
     * Picks the tender marker background: "tender" and "contract" each get their own icon, and any
     * other value gets the third.
     */
    public String tender_doing_status = "";

    public PO_TYPE po_type = PO_TYPE.CIRCLE;

    public enum PO_TYPE {
        CIRCLE,
        CUSTOMER,
        CONST_EX,
        TENDER,
    }

    public MapPOIItem poiItem = new MapPOIItem();

    public Data_const_ex dataConstEx = new Data_const_ex();
    public Data_bdng_info dataTender = new Data_bdng_info();
    public Data_customer dataCustomer = new Data_customer();

    RequestOptions options = new RequestOptions();
    /**
     * Holds the last rendered image; each makeImgPO call overwrites it, and a po_type with no case
     * returns the previous bitmap.
     */
    public Bitmap bitmap;
    public LayoutInflater inflater;

    public Data_map_info() {
        // RequestOptions calls return the configured options, so the result is reassigned; it sets
        // automatic disk caching with a center crop followed by a circle crop.
        options = options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).transforms(new CenterCrop(), new CircleCrop());
        inflater = (LayoutInflater) ((MainActivity) MainActivity.mContext).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setMarker() {

        // Every case makes the same makeImgPO call, so type matters only inside makeImgPO for
        // circles; a null type would throw at this switch.
        switch (type) {
            case "sigong_content":
                if (const_ex_type.equals("write")) {
                    poiItem.setCustomImageBitmap(makeImgPO(po_type));
                } else {
                    poiItem.setCustomImageBitmap(makeImgPO(po_type));
                }
                break;

            case "sigong_customer":
                poiItem.setCustomImageBitmap(makeImgPO(po_type));
                break;

            default:
                poiItem.setCustomImageBitmap(makeImgPO(po_type));
                break;
        }

        poiItem.setCustomImageAutoscale(true);
        // Circles are anchored at their centre, tagged -1 and given point_name as user object.
        // Other markers anchor at the bottom-left corner and carry num as their tag. The later
        // setItemName(title) runs for all types, so a circle's item name ends up as title.
        if (po_type == PO_TYPE.CIRCLE) {
            poiItem.setTag(-1);
            poiItem.setUserObject(point_name);
            poiItem.setItemName(point_name);
            poiItem.setCustomImageAnchor(0.5f, 0.5f);
        } else {
            poiItem.setTag(num);
            poiItem.setCustomImageAnchor(0f, 1f);
        }
        poiItem.setItemName(title);
        poiItem.setMapPoint(MapPoint.mapPointWithGeoCoord(lat, lng));
        poiItem.setShowCalloutBalloonOnTouch(false);
        poiItem.setShowAnimationType(MapPOIItem.ShowAnimationType.NoAnimation);
        poiItem.setMarkerType(MapPOIItem.MarkerType.CustomImage);
    }

    public Bitmap makeImgPO(PO_TYPE po_type) {

        TextView view_cnt_text;
        TextView view_text;
        RelativeLayout bg_tender;

        View view;

        switch (po_type) {
            case CIRCLE:
                if (!count.equals("0")) {
                    if (this.type.equals("sigong_content")) {
                        view = inflater.inflate(R.layout.view_circle_const_ex, null);
                    } else if (this.type.equals("sigong_customer")) {
                        view = inflater.inflate(R.layout.view_circle_const, null);
                    } else {
                        view = inflater.inflate(R.layout.view_circle_tender, null);
                    }

                    view_text = view.findViewById(R.id.view_text);
                    view_cnt_text = view.findViewById(R.id.view_cnt_text);
                    view_text.setText(point_name);
                    view_cnt_text.setText(str_data);

                } else {
                    view = inflater.inflate(R.layout.view_circle_none, null);

                    view_text = view.findViewById(R.id.view_text);
                    view_cnt_text = view.findViewById(R.id.view_cnt_text);
                    view_text.setText(point_name);
                    view_cnt_text.setText("-");
                }


                // Only the mark_panel subtree is drawn, so anything around it in the inflated
                // layout is left out of the bitmap.
                if (view != null) {
                    view = view.findViewById(R.id.mark_panel);
                    bitmap = createBitmapFromView(view);
                }

                break;

            // 고객
            case CUSTOMER:
                bitmap = createBitmapFromView(cus_view);
                break;

            case CONST_EX:
                view = inflater.inflate(R.layout.view_const_ex_text_v2, null);
                view_text = view.findViewById(R.id.view_text);
                view_text.setText(const_size_py + "평\n" + const_price_1000 + "천");
                view = view.findViewById(R.id.mark_panel);
                bitmap = createBitmapFromView(view);

                break;

            // 입찰
            case TENDER:
                view = inflater.inflate(R.layout.view_tender_text_v2, null);
                view_text = view.findViewById(R.id.view_text);
                bg_tender = view.findViewById(R.id.bg_tender);
                if (tender_doing_status.equals("tender")) {
                    bg_tender.setBackground(((MainActivity) MainActivity.mContext).getResources().getDrawable(R.drawable.icon_marker_tender01));
                } else if (tender_doing_status.equals("contract")) {
                    bg_tender.setBackground(((MainActivity) MainActivity.mContext).getResources().getDrawable(R.drawable.icon_marker_tender02));
                } else {
                    bg_tender.setBackground(((MainActivity) MainActivity.mContext).getResources().getDrawable(R.drawable.icon_marker_tender03));
                }
                view_text.setText(title);
                view = view.findViewById(R.id.mark_panel);
                bitmap = createBitmapFromView(view);

                break;

            default:
                break;
        }
        return bitmap;
    }

    /**
     * The view gets WRAP_CONTENT params because it was inflated without a parent. It is then
     * measured with UNSPECIFIED specs to take its natural size, laid out at the origin and drawn
     * onto a bitmap of exactly that size. A zero width or height makes Bitmap.createBitmap throw.
     */
    public Bitmap createBitmapFromView(View v) {
        v.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        return b;
    }
}
