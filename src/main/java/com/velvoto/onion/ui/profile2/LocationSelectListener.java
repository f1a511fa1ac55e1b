/*
 * Reacts to a province tap by first marking the province selected in the shared adapter, then
 * sending the profile update with the fragment's type and its save callback.
 */
package com.velvoto.onion.ui.profile2;

import com.velvoto.onion.adapter.OnLocationClickListener;
import com.velvoto.onion.api.ProfileLoader;

final class LocationSelectListener implements OnLocationClickListener {
    final LocationEditorFragment fragment;

    LocationSelectListener(LocationEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProvinceClick(String province) {
        fragment.getAdapter().selectProvince(province);
        ProfileLoader.updateProfile(fragment.type, province, fragment.saveCallback);

    }
}
