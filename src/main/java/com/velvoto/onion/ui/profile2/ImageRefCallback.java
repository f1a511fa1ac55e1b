/*
 * Handles a new photo upload for ProfileSettingFragment. onStart shows a loading dialog, and
 * onFinish leaves it open, because success starts a second request: the returned image id is added
 * to the end of the photo wall's current list, and the whole list is sent through ProfileLoader
 * with the fragment's profile update callback. An error result dismisses the dialog here and shows
 * its message.
 */
package com.velvoto.onion.ui.profile2;

import java.util.ArrayList;
import java.util.List;

import com.velvoto.onion.api.ApiResult;
import com.velvoto.onion.api.ProfileLoader;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.ImageRef;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.dialog.LoadingDialog;

final class ImageRefCallback extends BeanApiCallback<ImageRef> {
    final ProfileSettingFragment fragment;

    ImageRefCallback(ProfileSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Class<ImageRef> getBeanClass() {
        return ImageRef.class;
    }

    @Override
    public final void onStart() {
        LoadingDialog.newInstance(true).show(fragment.getFragmentManager());
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onSuccess(ImageRef imageRef) {
        // A separate list is built, so the wall's list is only read and the new id goes last.
        List<String> photoList = new ArrayList<>();
        photoList.addAll(fragment.photoWallView.getPhotoList());
        photoList.add(imageRef.getImg_uuid());

        ProfileLoader.updatePhotoList(photoList, fragment.profileUpdateCallback);
    }

    @Override
    public final void onResult(ApiResult result) {
        LoadingDialog.dismiss(fragment.getFragmentManager());
        ToastUtils.showToast(result.getMsg(), 0, 0);
    }
}
