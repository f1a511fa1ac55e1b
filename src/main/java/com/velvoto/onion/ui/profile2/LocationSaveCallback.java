/*
 * Handles the result of saving a picked province from the location screen. A loading dialog covers
 * the request from start to finish. On success the custom input is cleared, the returned user
 * replaces the session's current user, and RESULT_OK is set. The activity stays open, so the user
 * goes on seeing the list.
 */
package com.velvoto.onion.ui.profile2;

import android.app.Activity;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.LoadingDialog;

final class LocationSaveCallback extends BeanApiCallback<UserPair> {
    final LocationEditorFragment fragment;

    LocationSaveCallback(LocationEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(UserPair userPair) {
        fragment.inputView.setText(null);
        Session.getInstance().setCurrentUser(userPair.getUser());
        fragment.getActivity().setResult(Activity.RESULT_OK);
        
    }
    
    @Override
    public final void onStart() {
        LoadingDialog.createDefault().show(fragment.getFragmentManager());
        
    }
    
    @Override
    public final void onFinish() {
        LoadingDialog.dismiss(fragment.getFragmentManager());
        
    }
    
    @Override
    public final Class<UserPair> getBeanClass() {
        return UserPair.class;
        
    }
    
    @Override
    public final void onResult(ApiResult ae) {
        // Shows the API result's message as a toast.
        ToastUtils.showToast(ae.getMsg(), 0, 0);
    }
    
}
