/*
 * Shows Data_zzim entries as tiles on a Bdng_Ins screen and changes behaviour by chk_type. For the
 * editable types "cus", "mat" and "sigong", an entry with an empty uid is drawn as an add panel,
 * and tapping that panel fires the matching Bdng_Ins popup button. A real entry gets a delete
 * button that removes it from this adapter's list and from the matching Bdng_Ins list, after which
 * Bdng_Ins.chkZzimDefaultAdd runs. For the read-only types "zzim_cus_view", "zzim_signg_view" and
 * "zzim_mat_view", the delete button is hidden, and tapping an image opens Img_view over every
 * entry that has an img_url. Click handlers reach the screen through the static Bdng_Ins.mContext,
 * which must hold a Bdng_Ins instance or the casts throw.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvevan.interior_price.Bdng_Ins;
import com.lanvevan.interior_price.R;
import com.lanvevan.interior_price.data.DataImgpickv2;
import com.lanvevan.interior_price.data.Data_zzim;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CustomAdapterZzim extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int resource;
    private ArrayList<Data_zzim> items = null;
    private Context context;
    RequestOptions options;
    /**
     * mant is the placeholder prompt chosen in the constructor from chk_type. For any chk_type
     * other than the three editable ones, no case sets it and it stays null.
     */
    public String chk_type, mant;


    public CustomAdapterZzim(@NonNull Context context, @AnyRes int resource, ArrayList<Data_zzim> objects, String chk_type) {
        this.resource = resource;
        this.context = context;
        this.chk_type = chk_type;
        items = objects;

        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        // Center-crops and then rounds all corners with radius 20 and margin 0. Disk caching is
        // off here and each load skips the memory cache, so images are fetched again on every
        // bind.
        options.transforms(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL));

        // chk_type must be non-null, because switching on a null String throws
        // NullPointerException.
        switch (chk_type){
            case "cus":
                mant = "입찰요청업체를\n등록해주세요.";
                break;
            case "mat":
                mant = "선호자재를\n등록해주세요.";
                break;
            case "sigong":
                mant = "관심시공사례를\n등록해주세요.";
                break;
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item_sel_btn;
        ImageView item_img;
        RelativeLayout item_add_panel;
        TextView item_default_ment;
        ImageView item_del_img_btn;
        CheckBox item_chk;
        TextView item_goods_name;
        TextView item_cus_name;

        public ViewHolder(@NonNull View v) {
            super(v);

            item_sel_btn = (RelativeLayout) v.findViewById(R.id.item_sel_btn);
            item_img = (ImageView) v.findViewById(R.id.item_img);
            item_add_panel = (RelativeLayout) v.findViewById(R.id.item_add_panel);
            item_default_ment = (TextView) v.findViewById(R.id.item_default_ment);
            item_del_img_btn = (ImageView) v.findViewById(R.id.item_del_img_btn);
            item_chk = (CheckBox) v.findViewById(R.id.item_chk);
            item_goods_name = (TextView) v.findViewById(R.id.item_goods_name);
            item_cus_name = (TextView) v.findViewById(R.id.item_cus_name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(resource, null);
        v.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        ));
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        final Data_zzim item = items.get(position);

        // An empty uid marks a placeholder row: every content view is hidden and only the add
        // panel with the prompt shows. Each branch sets the visibility of every view it uses
        // because holders are recycled. Without that, a holder that last showed a placeholder
        // would keep its content views hidden.
        if (item.uid.equals("")) {
            ((ViewHolder) viewHolder).item_chk.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).item_img.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).item_del_img_btn.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).item_goods_name.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).item_cus_name.setVisibility(View.GONE);

            ((ViewHolder) viewHolder).item_add_panel.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).item_default_ment.setText(mant);


        } else {
            ((ViewHolder) viewHolder).item_chk.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).item_img.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).item_del_img_btn.setVisibility(View.VISIBLE);

            ((ViewHolder) viewHolder).item_add_panel.setVisibility(View.GONE);

            // This logs img_url, although the tile's image comes from img_src. img_url is what the
            // image viewer further down uses.
            Log.e("img_url", item.img_url);

            // An empty img_src falls back to the img_none drawable, loaded with the same options
            // as real images.
            if (!item.img_src.equals("")) {
                Glide.with(context)
                        .load(item.img_src)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .skipMemoryCache(true)
                        .into(((ViewHolder) viewHolder).item_img);
            } else {
                Glide.with(context)
                        .load(R.drawable.img_none)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(options)
                        .skipMemoryCache(true)
                        .into(((ViewHolder) viewHolder).item_img);
            }

            // The name and cus_name text views are each hidden when their value is empty, so no
            // blank line is shown.
            if(!item.name.equals("")) {
                ((ViewHolder) viewHolder).item_goods_name.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).item_goods_name.setText(item.name);
            }else{
                ((ViewHolder) viewHolder).item_goods_name.setVisibility(View.GONE);
            }

            if(!item.cus_name.equals("")) {
                ((ViewHolder) viewHolder).item_cus_name.setVisibility(View.VISIBLE);
                ((ViewHolder) viewHolder).item_cus_name.setText(item.cus_name);
            }else{
                ((ViewHolder) viewHolder).item_cus_name.setVisibility(View.GONE);
            }

        }

        // This runs after both branches, so in the read-only types it overrides the VISIBLE set
        // for real entries and the delete button never shows.
        if(chk_type.equals("zzim_cus_view") || chk_type.equals("zzim_signg_view") || chk_type.equals("zzim_mat_view")){
            ((ViewHolder) viewHolder).item_del_img_btn.setVisibility(View.GONE);
        }

        ((ViewHolder) viewHolder).item_del_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each case removes the entry from that type's Bdng_Ins list and from items (both
                // by equals), lowers that type's count by one and refreshes that type's Bdng_Ins
                // adapter. For read-only types no case matches, and only chkZzimDefaultAdd runs
                // afterwards.
                switch (chk_type){
                    case "cus" :
                        ((Bdng_Ins) Bdng_Ins.mContext).listItem_zzim_cus.remove(item);
                        items.remove(item);
                        ((Bdng_Ins) Bdng_Ins.mContext).mNowMaxSize_zzim_cus--;

                        ((Bdng_Ins) Bdng_Ins.mContext).adapterZzimCus.notifyDataSetChanged();
                        break;
                    case "mat" :
                        ((Bdng_Ins) Bdng_Ins.mContext).listItem_zzim_mat.remove(item);
                        items.remove(item);
                        ((Bdng_Ins) Bdng_Ins.mContext).mNowMaxSize_zzim_mat--;

                        ((Bdng_Ins) Bdng_Ins.mContext).adapterZzimMat.notifyDataSetChanged();
                        break;
                    case "sigong":
                        ((Bdng_Ins) Bdng_Ins.mContext).listItem_zzim_sigong.remove(item);
                        items.remove(item);
                        ((Bdng_Ins) Bdng_Ins.mContext).mNowMaxSize_zzim_sigong--;

                        ((Bdng_Ins) Bdng_Ins.mContext).adapterZzimSigong.notifyDataSetChanged();
                        break;
                }

                ((Bdng_Ins) Bdng_Ins.mContext).chkZzimDefaultAdd(chk_type);
            }
        });

        ((ViewHolder) viewHolder).item_add_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // performClick on the matching Bdng_Ins popup button opens the popup exactly as if
                // that button were pressed. Types other than the three editable ones do nothing
                // here.
                switch (chk_type){
                    case "cus" :
                        ((Bdng_Ins) Bdng_Ins.mContext).pop_zzim_cus_btn.performClick();
                        break;
                    case "mat" :
                        ((Bdng_Ins) Bdng_Ins.mContext).pop_zzim_mat_btn.performClick();
                        break;
                    case "sigong":
                        ((Bdng_Ins) Bdng_Ins.mContext).pop_zzim_sigong_btn.performClick();
                        break;
                }

            }
        });

        ((ViewHolder) viewHolder).item_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the read-only types react, so in editable types an image tap does nothing.
                // Placeholder rows hide item_img, so taps here only come from real entries.
                if(chk_type.equals("zzim_cus_view") || chk_type.equals("zzim_signg_view") || chk_type.equals("zzim_mat_view")) {
                    if (items.size() > 0) {
                        ArrayList<DataImgpickv2> img_urlArray = new ArrayList<>();

                        // Collects every entry with a non-empty img_url and tags each with its
                        // index in items. For example, URLs "a", "", "c" give entries (0, "a") and
                        // (2, "c").
                        for (int i = 0; i < items.size(); i++) {

                            if(!items.get(i).img_url.equals("")) {
                                DataImgpickv2 forArray = new DataImgpickv2(i);
                                forArray.src_path = items.get(i).img_url;

                                img_urlArray.add(forArray);
                            }
                        }

                        // If no entry has an img_url, a toast is shown and the viewer is not
                        // opened.
                        if(img_urlArray.size() > 0) {
                            Intent intent2 = new Intent(context, com.lanvevan.interior_price.Img_view.class);
                            intent2.putExtra("img_url", img_urlArray);
                            // The viewer starts at the tapped entry's URL, or at the first
                            // collected URL when the tapped entry has none. In the example above,
                            // tapping the second entry starts at "a".
                            intent2.putExtra("imgurl", item.img_url.equals("") ? img_urlArray.get(0).src_path : item.img_url);
                            context.startActivity(intent2);
                        }else{
                            Toast.makeText(context, "첨부 이미지가 없습니다.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "첨부 이미지가 없습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    public void addItem(Data_zzim item) {
        items.add(item);

        notifyDataSetChanged();
    }

    public void setItems(ArrayList<Data_zzim> items) {

        // Appends to the current list without clearing it first, then rebinds everything.
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() ;
    }

    @Override
    public long getItemId(int position) {
        // The id is the hashCode of the entry at that position.
        return items.get(position).hashCode();
    }

    private void setFadeAnimation(View view) {
    }
}
