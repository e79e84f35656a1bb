/*
 * Feeds the image slider one page per banner. addItem appends to a list held in memory and
 * refreshes the slider, and getCount reports that list's size. Each page is a full-size ImageView
 * into which Glide loads that banner's img_url.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanvevan.interior_price.data.Data_AT_A_banner;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

/**
 * Image slider pages, one per Data_AT_A_banner added, each showing its img_url.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private Context context;
    private ArrayList<Data_AT_A_banner> mSliderItems = new ArrayList<>();

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    /**
     * Each call refreshes the whole slider, and adding the same banner twice gives two pages.
     */
    public void addItem(Data_AT_A_banner sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new SliderAdapterVH(imageView);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // Glide loads asynchronously and drops any earlier load into the same view, so a reused
        // page shows its new banner.
        Glide.with(context)
                .load(mSliderItems.get(position).img_url)
                .into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        ImageView imageViewBackground;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            // The item view is the ImageView made in onCreateViewHolder, which is why the cast
            // holds.
            imageViewBackground = (ImageView) itemView;
        }
    }
}
