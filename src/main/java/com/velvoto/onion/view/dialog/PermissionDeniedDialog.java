/*
 * Shows which permission groups were denied and offers a button that leads to the app's settings
 * screen. newInstance copies the given names into an ArrayList stored in the arguments.
 * onViewCreated shows one row for each known permission, with both location permissions sharing
 * one row and both storage permissions sharing another. The dialog cannot be cancelled, so it
 * closes through the settings button, which dismisses after trying to open settings.
 */
package com.velvoto.onion.view.dialog;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限拒绝dialog
 */
public class PermissionDeniedDialog extends DialogFragment {

    public static PermissionDeniedDialog newInstance(List<String> list) {
        ArrayList<String> permissions = new ArrayList<>();
        // Copied into an ArrayList because Bundle.putStringArrayList takes that type; a null list
        // throws here.
        permissions.addAll(list);

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("bundle_list", permissions);

        PermissionDeniedDialog dialog = new PermissionDeniedDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_permission_denied, container, false);
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ArrayList<String> permissions = getArguments().getStringArrayList("bundle_list");

        view.findViewById(R.id.done).setOnClickListener(new OpenSettingsClickListener(this));
        View vCamera = view.findViewById(R.id.permission_camera);
        View vAudio = view.findViewById(R.id.permission_record_audio);
        View vLocation = view.findViewById(R.id.permission_location);
        View vStorage = view.findViewById(R.id.permission_storage);
        View vPhoneState = view.findViewById(R.id.permission_phone_state);

        // An empty or missing list leaves every row at its layout visibility.
        if (!CollectionUtils.isEmpty(permissions)) {
            for (String permission : permissions) {
                // Names outside these cases are ignored, and a duplicate only sets the same row
                // visible again; a null entry would throw in the string switch.
                switch (permission) {
                    case Manifest.permission.CAMERA:
                        vCamera.setVisibility(View.VISIBLE);
                        break;

                    case Manifest.permission.RECORD_AUDIO:
                        vAudio.setVisibility(View.VISIBLE);
                        break;

                    case Manifest.permission.ACCESS_FINE_LOCATION:
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        vLocation.setVisibility(View.VISIBLE);
                        break;

                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        vStorage.setVisibility(View.VISIBLE);
                        break;

                    case Manifest.permission.READ_PHONE_STATE:
                        vPhoneState.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }

}
