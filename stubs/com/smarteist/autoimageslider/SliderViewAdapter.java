// Stand-in for autoimageslider's SliderViewAdapter (com.smarteist.autoimageslider), which no registry
// serves: supplies SliderView's pages through view holders and tells it when the data changed.
package com.smarteist.autoimageslider;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    /** Makes every SliderView showing this adapter rebuild its pages. */
    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
