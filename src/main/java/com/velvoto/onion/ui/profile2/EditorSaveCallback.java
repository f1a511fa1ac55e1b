/*
 * Handles the result of saving a profile field from the profile editor. A loading dialog is shown
 * on the fragment's manager when the request starts and dismissed when it finishes. On success the
 * returned user becomes the session's current user, and the editor activity finishes with
 * RESULT_OK so that the screen that launched it can react.
 */
package com.velvoto.onion.ui.profile2;

import android.app.Activity;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.LoadingDialog;

final class EditorSaveCallback extends BeanApiCallback<UserPair> {
    final ProfileEditorFragment fragment;

    EditorSaveCallback(ProfileEditorFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(UserPair userPair) {
        Session.getInstance().setCurrentUser(userPair.getUser());
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
        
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
        // Gives the base callback UserPair as the bean type it works with.
        return UserPair.class;
        
    }
    
    @Override
    public final void onResult(ApiResult ae) {
        // Shows the message carried by the API result as a toast.
        ToastUtils.showToast(ae.getMsg(), 0, 0);
    }
}
