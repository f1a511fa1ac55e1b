/*
 * Lists the provinces from a string-array resource and marks the selected one with a checked box.
 * Taps go through ProvinceClickListener to the registered OnLocationClickListener. The selection
 * is set only from outside, through selectProvince, and does not change on tap here.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.adapter2.LocationViewHolder;
import com.velvoto.onion.util.StringUtils;

import java.util.Arrays;

public final class ProvinceAdapter extends BaseListAdapter<String, RecyclerView.ViewHolder> {
    private String currentProvince;
    /**
     * Package-visible so ProvinceClickListener can reach it; null means taps are ignored.
     */
    OnLocationClickListener locationListener;

    public ProvinceAdapter() {
        // Arrays.asList gives a fixed-size list, so adding or removing items throws
        // UnsupportedOperationException.
        items = Arrays.asList(App.getContext().getResources().getStringArray(R.array.province));
    }

    // Marks the given province as selected and returns its position, or -1 when none is given
    public int selectProvince(String province) {
        currentProvince = province;
        notifyDataSetChanged();

        // The selection is stored and the list redrawn even when the name is not in the array, in
        // which case indexOf also returns -1.
        return TextUtils.isEmpty(province) ? -1 : items.indexOf(province);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LocationViewHolder holder = LocationViewHolder.create(parent);

        holder.itemView.setOnClickListener(new ProvinceClickListener(this, holder));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LocationViewHolder holder = (LocationViewHolder) viewHolder;
        String province = items.get(position);

        holder.textView.setText(province);
        // Only the row whose text matches currentProvince shows a selected checkbox.
        holder.checkbox.setSelected(StringUtils.equals(currentProvince, province));
    }

    public void setLocationClickListener(OnLocationClickListener listener) {
        locationListener = listener;
    }
}
