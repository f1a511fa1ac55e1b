/*
 * Callback for a UserPair request made on behalf of a PrivacySettingFragment. Start and finish
 * defer to the base callback, and onResult shows the API result's message as a toast.
 */
package com.velvoto.onion.ui.profile2;

import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.util.ToastUtils;

final class UserUpdateCallback extends BeanApiCallback<UserPair> {
    final PrivacySettingFragment fragment;

    UserUpdateCallback(PrivacySettingFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSuccess(UserPair result) {
        
    }
    
    @Override
    public final Class<UserPair> getBeanClass() {
        // Gives the base callback UserPair as the bean type it works with.
        return UserPair.class;
        
    }
    
    @Override
    public final void onStart() {
        super.onStart();
        
    }
    
    @Override
    public final void onFinish() {
        super.onFinish();
        
    }
    
    @Override
    public final void onResult(ApiResult ae) {
        ToastUtils.showToast(ae.getMsg(), 0, 0);
        
    }
    
}
