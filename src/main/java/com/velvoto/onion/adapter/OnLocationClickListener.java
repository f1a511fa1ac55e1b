/*
 * Callback that reports a chosen province by its name.
 */
package com.velvoto.onion.adapter;

public interface OnLocationClickListener {
    void onProvinceClick(String province);
}
