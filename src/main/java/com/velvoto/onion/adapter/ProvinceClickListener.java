/*
 * Looks up the tapped row's province in the adapter's list by the holder's current position. It
 * then passes that name to the adapter's listener when one is set. The lookup runs before the null
 * check.
 */
package com.velvoto.onion.adapter;

import android.view.View;

import com.velvoto.onion.adapter2.LocationViewHolder;

final class ProvinceClickListener implements View.OnClickListener {
    final ProvinceAdapter adapter;
    final LocationViewHolder holder;

    ProvinceClickListener(ProvinceAdapter adapter, LocationViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String province = adapter.items.get(holder.getAdapterPosition());

        if (adapter.locationListener != null) {
            adapter.locationListener.onProvinceClick(province);
        }
    }
}
