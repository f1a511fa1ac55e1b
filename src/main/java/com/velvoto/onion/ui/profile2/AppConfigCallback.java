/*
 * Receives the app constant requested from the about screen and parses it as AppConfig. A loading
 * dialog is shown in onStart and dismissed in onFinish. On success the constant is stored in
 * ImageUrls and AppUpdater checks for an update; any other API result only shows its message.
 */
package com.velvoto.onion.ui.profile2;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.AppConfig;
import com.velvoto.onion.util.AppUpdater;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.LoadingDialog;

final class AppConfigCallback extends BeanApiCallback<AppConfig> {
    final AboutFragment fragment;

    AppConfigCallback(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Class<AppConfig> getBeanClass() {
        return AppConfig.class;
    }

    @Override
    public final void onStart() {
        LoadingDialog.newInstance(true).show(fragment.getFragmentManager());
    }

    @Override
    public final void onFinish() {
        LoadingDialog.dismiss(fragment.getFragmentManager());
    }

    @Override
    public final void onSuccess(AppConfig constant) {
        ImageUrls.setServiceConstant(constant);
        AppUpdater updater = new AppUpdater();
        // A false return means no update was offered, so a toast reports that the app is current,
        // followed by a fixed build label.
        boolean isUpdated = updater.checkUpdate(fragment.getActivity(), true);
        if (!isUpdated) {
            ToastUtils.showToast(App.getContext().getResources().getString(R.string.update_app_is_latest) + "(2.2.1-wandoujia)", 0, 0);
        }
    }

    @Override
    public final void onResult(ApiResult result) {
        ToastUtils.showToast(result.getMsg(), 0, 0);
    }
}
