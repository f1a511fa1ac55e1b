/*
 * About screen that opens in its own activity. The toolbar back button and several rows are wired
 * to one click handler, which picks the action by view id. The update row requests the app
 * constant asynchronously and hands the reply to an AppConfigCallback built once in the
 * constructor; that callback shows a loading dialog and runs the update check. The log row starts
 * a LiveLogUploadTask unless one is still running, and the legal and licence rows open pages in
 * WebViewActivity.
 */
package com.velvoto.onion.ui.profile2;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.AppConfig;
import com.velvoto.onion.task.LogUploadTask;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.ui.others.WebViewActivity;
import com.velvoto.onion.util.FragmentLauncher;
import li.etc.http.HttpClient;

/**
 * 设置（关于）
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Built once per fragment, so repeated update taps reuse one callback, which reaches back to
     * this fragment for its fragment manager and activity.
     */
    private BeanApiCallback<AppConfig> updateCallback;
    /**
     * Last log upload that was started; kept so that a second tap can see whether it is still
     * running.
     */
    private LogUploadTask logUploadTask;

    /**
     * Puts animation type 1 in the extras bundle so the hosting BaseActivity reads it; the
     * fragment's own arguments are passed as null.
     */
    public static void launch(Activity activity) {
        Bundle animaParams = new Bundle();
        animaParams.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);

        FragmentLauncher.startFragmentActivity(activity, AboutFragment.class.getName(), animaParams, null);
    }

    public AboutFragment() {
        updateCallback = new AppConfigCallback(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new AboutBackListener(this));

        final boolean showCheckUpdate = true;
        View updateView = rootView.findViewById(R.id.check_update);
        updateView.setOnClickListener(this);
        updateView.setVisibility(showCheckUpdate ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.legal_eula).setOnClickListener(this);
        rootView.findViewById(R.id.legal_privacy).setOnClickListener(this);
        rootView.findViewById(R.id.open_source_permission).setOnClickListener(this);
        rootView.findViewById(R.id.live_log_upload).setOnClickListener(this);

        ((TextView) rootView.findViewById(R.id.app_version)).setText("v 2.2.1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_update:
                // The reply goes to updateCallback, whose onStart and onFinish show and dismiss a
                // loading dialog around the request.
                HttpClient.getAsync(ApiUrls.getUrl("v1/constant/android"), updateCallback);
                break;
            case R.id.live_log_upload:
                // An AsyncTask can run only once, so each accepted tap makes a new one; taps are
                // ignored only while the previous task is RUNNING, and a PENDING or FINISHED task
                // is replaced.
                if (logUploadTask == null || logUploadTask.getStatus() != AsyncTask.Status.RUNNING) {
                    logUploadTask = new LiveLogUploadTask(this);
                    logUploadTask.execute(new Void[0]);
                }
                break;
            case R.id.legal_eula:
                WebViewActivity.startWithUrl(getActivity(), "http://www.videoapp.example/legal/eula");
                break;
            case R.id.legal_privacy:
                WebViewActivity.startWithUrl(getActivity(), "http://www.videoapp.example/legal/privacy");
                break;
            case R.id.open_source_permission:
                WebViewActivity.startWithUrl(getActivity(), "http://www.videoapp.example/about/android");
                break;
        }
    }
}
