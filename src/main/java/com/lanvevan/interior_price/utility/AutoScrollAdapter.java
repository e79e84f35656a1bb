/*
 * ViewPager adapter where every page is a fresh inflation of the auto_viewpager layout. Each page
 * is added to the container and removed again when the pager drops it.
 */
package com.lanvevan.interior_price.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lanvevan.interior_price.R;

public class AutoScrollAdapter extends PagerAdapter {

    public int SelectItem;
    public int pos;

    Context context;

    public AutoScrollAdapter(Context context){
        this.context = context;
    }


    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Records the latest position asked for. The pager also builds pages beside the visible
        // one, so this need not be the page on screen.
        pos = position;

        LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = mInflater.inflate(R.layout.auto_viewpager, null);

        container.addView(mainView);

        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to View.
        return mainView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    public int getSelectItem(){
        return SelectItem;
    }
}
