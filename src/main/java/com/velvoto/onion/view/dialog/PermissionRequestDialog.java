/*
 * Shows a non-cancelable dialog whose done button, through PermissionRequestClickListener, posts a
 * PermissionRequestEvent and closes it. newInstance sets no arguments, so each instance looks the
 * same.
 */
package com.velvoto.onion.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;

/**
 * 权限请求dialog
 */
public class PermissionRequestDialog extends DialogFragment {

    public static PermissionRequestDialog newInstance() {
        return new PermissionRequestDialog();
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back and outside touches do not close the dialog, so done is the way out.
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_permission_request, container, false);
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.done).setOnClickListener(new PermissionRequestClickListener(this));
    }

}
