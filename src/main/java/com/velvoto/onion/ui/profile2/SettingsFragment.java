/*
 * The settings hub. onViewCreated wires each row to onClick, restores the video pre-process switch
 * from PreferenceStore before listening to it, and starts CacheSizeTask to fill the cache size
 * label. onClick sends each row to its own screen, clears the image caches in place, or asks
 * before logging out. onCheckedChanged writes the switch straight back to the same preference key.
 * The cache label is the one piece of view state shared between the background task and the clean
 * action.
 */
package com.velvoto.onion.ui.profile2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.core.PreferenceStore;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.ui.others.WebViewActivity;
import com.velvoto.onion.util.FragmentLauncher;

/**
 * 个人信息/管理入口
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Written by CacheSizeTask and by the clean-cache action, and null until the view is created.
     */
    TextView cacheValueView;

    /**
     * Opens this screen in its own host activity with animation type 1 and no fragment arguments.
     */
    public static void launch(Activity activity) {
        // Animation type 1 slides this screen in from the right, and out again when it finishes.
        Bundle animaParams = new Bundle();
        animaParams.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);

        // The fragment arguments are null, since this screen reads none.
        FragmentLauncher.startFragmentActivity(activity, SettingsFragment.class.getName(), animaParams, null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is handed to onViewCreated, where all the wiring happens.
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // The back arrow's handling lives in SettingsBackListener, which is given this fragment.
        toolbar.setNavigationOnClickListener(new SettingsBackListener(this));

        rootView.findViewById(R.id.profile_edit_button).setOnClickListener(this);
        rootView.findViewById(R.id.clean_cache).setOnClickListener(this);
        cacheValueView = ((TextView) rootView.findViewById(R.id.cache_value));
        rootView.findViewById(R.id.about_view).setOnClickListener(this);
        rootView.findViewById(R.id.faq_view).setOnClickListener(this);
        rootView.findViewById(R.id.logout_button).setOnClickListener(this);

        SwitchCompat videoPreProcessSwitch = (SwitchCompat) rootView.findViewById(R.id.video_pre_process_switch);
        // The switch stays off unless the preference is true. Its state is restored before the
        // listener is attached, so restoring does not write the preference back.
        if (PreferenceStore.getInstance().getBoolean("video_pre_process")) {
            // Only true is applied; false relies on the switch starting unchecked.
            videoPreProcessSwitch.setChecked(true);
        }
        videoPreProcessSwitch.setOnCheckedChangeListener(this);

        // Measures the cache off the main thread, and the label is filled in when that finishes.
        new CacheSizeTask(this).execute();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.video_pre_process_switch:
                // The key must match the one read in onViewCreated. apply() writes to disk
                // asynchronously.
                PreferenceStore.getInstance().preferences.edit().putBoolean("video_pre_process", isChecked).apply();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; an id that matches no case does nothing.
        switch (v.getId()) {
            case R.id.profile_edit_button:
                ProfileSettingFragment.launch(getActivity());
                break;
            case R.id.clean_cache: {
                // clears the image pipeline's memory and disk caches
                ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
                imagePipeline.clearCaches();
                // The label is set straight to zero instead of being measured again.
                cacheValueView.setText(Formatter.formatFileSize(App.getContext(), 0L));
                break;
            }
            case R.id.about_view:
                AboutFragment.launch(getActivity());
                break;
            case R.id.faq_view:
                // The FAQ is a fixed web page shown inside the app's WebViewActivity.
                WebViewActivity.startWithUrl(getActivity(), "http://www.videoapp.example/about/faq");
                break;
            case R.id.logout_button:
                // Logout is confirmed in a dialog first, and the actual logout runs in
                // LogoutListener.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.logout_message);
                // LogoutListener is given this fragment and runs only when the positive button is
                // pressed.
                builder.setPositiveButton(R.string.ok, new LogoutListener(this));
                // A null listener on the negative button just dismisses the dialog.
                builder.setNegativeButton(R.string.cancel, null);
                builder.create().show();
                break;
        }
    }
}
