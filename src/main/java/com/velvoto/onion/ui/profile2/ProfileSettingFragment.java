/*
 * Profile settings screen: it shows the session user at once, then fetches the full profile and
 * routes each edit to a server update. Edit rows open editor screens or dialogs, while dialog
 * choices and photo wall actions arrive as bus events, received only between onResume and onPause.
 * Adding a photo runs as a chain of activity results: a capture (51) or pick (52) goes to cropping
 * (53), and the cropped file is then uploaded. Gender, birthday and photo list updates share one
 * update callback.
 */
package com.velvoto.onion.ui.profile2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.ProfileLoader;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.PhotoClickEvent;
import com.velvoto.onion.bus.event.GenderEvent;
import com.velvoto.onion.bus.event.AddPhotoEvent;
import com.velvoto.onion.bus.event.BirthdayEvent;
import com.velvoto.onion.bus.event.UuidListEvent;
import com.velvoto.onion.core.Session;
import com.velvoto.onion.model.ImageRef;
import com.velvoto.onion.model.UserProfile;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.ui.crop.CropImageActivity;
import com.velvoto.onion.ui.crop.CropUtil;
import com.velvoto.onion.ui.dialog.profile.BirthdayPickerDialog;
import com.velvoto.onion.ui.dialog.profile.GenderChooseDialog;
import com.velvoto.onion.util.FileUtils;
import com.velvoto.onion.util.FragmentLauncher;
import com.velvoto.onion.util.FragmentUtils;
import com.velvoto.onion.view.widget.PhotoWallView;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProfileSettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Starts this fragment inside a hosting activity by class name, passing animation type 1 in
     * the arguments.
     */
    public static void launch(Activity activity) {
        Bundle args = new Bundle();
        args.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);
        FragmentLauncher.startFragmentActivity(activity, ProfileSettingFragment.class.getName(), args, null);
    }

    /**
     * Used by both profile fetches: the initial one in onViewCreated and the one after an editor
     * result.
     */
    private ModelApiCallback<UserProfile> userCallback = new UserProfileCallback(this);
    private TextView nameView;
    private ImageView genderView;
    private TextView signView;
    TextView hometownView;
    TextView hauntView;
    TextView birthdayView;
    PhotoWallView photoWallView;
    /**
     * Read from the session in onViewCreated; every profile fetch calls getUuid on it, so it must
     * be non-null.
     */
    User currentUser;
    /**
     * Null until a profile is available; onClick ignores gender, birthday, hometown and haunt taps
     * while it is null.
     */
    XUser profile;

    /**
     * Holds the temp file a capture or pick writes to and the crop target file; it is shared with
     * the photo pick listener and read back in onActivityResult.
     */
    CropUtil cropUtil;
    /**
     * Fixed crop target inside the select image directory; every add photo flow reuses this same
     * path.
     */
    File uploadPhotoFile;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_setting, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created first because the photo listeners and onSaveInstanceState read it;
        // savedInstanceState carries any paths saved before recreation.
        cropUtil = new CropUtil(savedInstanceState);

        File appDir = FileUtils.getSelectImageDir(App.getContext());
        // Only the path is built here; no file is created.
        uploadPhotoFile = new File(appDir, "upload_photo");

        currentUser = Session.getInstance().getCurrentUser();

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        nameView = (TextView) view.findViewById(R.id.name_view);
        genderView = (ImageView) view.findViewById(R.id.gender_view);
        signView = (TextView) view.findViewById(R.id.sign_view);
        hometownView = (TextView) view.findViewById(R.id.hometown_view);
        hauntView = (TextView) view.findViewById(R.id.haunt_view);
        birthdayView = (TextView) view.findViewById(R.id.birthday_view);
        photoWallView = (PhotoWallView) view.findViewById(R.id.photo_wall_view);

        view.findViewById(R.id.edit_name_view).setOnClickListener(this);
        view.findViewById(R.id.edit_gender_view).setOnClickListener(this);
        view.findViewById(R.id.edit_birthday_view).setOnClickListener(this);
        view.findViewById(R.id.edit_hometown_view).setOnClickListener(this);
        view.findViewById(R.id.edit_haunt_view).setOnClickListener(this);
        view.findViewById(R.id.edit_sign_view).setOnClickListener(this);

        // Fills name, sign and gender from the cached session user at once, before the network
        // fetch returns.
        showUser(currentUser);

        ProfileLoader.fetchUserProfile(currentUser.getUuid(), userCallback);
    }

    void showUser(User user) {
        nameView.setText(user.getName());
        signView.setText(user.getDesc());

        // Values other than 0, 1 and 2 leave the previous icon in place.
        switch (user.getGender()) {
            case 0:
                genderView.setImageDrawable(null);
                break;
            case 1:
                genderView.setImageResource(R.drawable.ic_gender_male_24);
                break;
            case 2:
                genderView.setImageResource(R.drawable.ic_gender_female_24);
                break;
        }
    }

    void showProfile(XUser user) {
        // A null profile leaves every field as it is.
        if (user != null) {
            hometownView.setText(user.getHometown());
            hauntView.setText(user.getHaunt());
            // The birthday is read as epoch milliseconds; 0 or less leaves the previous text, so
            // an unset birthday is never shown as the epoch start.
            if (user.getBirthday() > 0L) {
                birthdayView.setText(dateFormat.format(new Date(user.getBirthday())));
            }
            List<String> photoUuids = user.getPhoto_uuids();
            // The photo wall is refilled from the profile's uuid list on each call.
            photoWallView.getInternalAdapter().refresh(photoUuids);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The paths are stored under the same key strings the crop flow uses, and the restored
        // bundle is handed to the CropUtil constructor and to onCreate.
        if (cropUtil.tempFile != null) {
            outState.putString("CropUtil.BUNDLE_TEMP_FILE_PATH", cropUtil.tempFile.getPath());
        }
        if (cropUtil.cropFile != null) {
            outState.putString("CropUtil.BUNDLE_CROP_FILE_PATH", cropUtil.cropFile.getPath());
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the same saved state to CropUtil again once the activity exists.
        cropUtil.onCreate(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Register and unregister must stay paired; events posted while the fragment is paused do
        // not reach its handlers.
        EventBus.getBus().register(this);
    }

    @Override
    public final void onPause() {
        EventBus.getBus().unregister(this);
        super.onPause();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // a captured or picked image is handed on to the crop screen
        Intent intent = null;
        // Capture (51) and pick (52) results are handled the same way.
        if (resultCode == Activity.RESULT_OK && (requestCode == 51 || requestCode == 52)) {
            Uri uri = data != null ? data.getData() : null;
            // Without a crop target nothing is started, and the returned image is not used.
            if (cropUtil.cropFile != null) {
                Intent cropIntent = new Intent(App.getContext(), CropImageActivity.class);
                // Since && binds tighter than ||, this falls back to the temp file when no uri
                // came back and a temp file exists, or when the uri is empty. For example, a
                // capture that returns null data is cropped from the temp file.
                if (cropUtil.tempFile != null && uri == null || uri != null && uri.toString().length() == 0) {
                    uri = Uri.fromFile(cropUtil.tempFile);
                }
                if (uri != null) {
                    Bundle bundle = new Bundle();
                    // The crop screen gets the target path in its extras and the source image as
                    // its data uri.
                    bundle.putString("CropUtil.BUNDLE_CROP_FILE_PATH", cropUtil.cropFile.getPath());
                    cropIntent.setData(uri);
                    cropIntent.putExtras(bundle);
                    intent = cropIntent;
                }
            }
        }
        if (intent != null) {
            // Cropping is a second round trip, and its result comes back here under 53.
            startActivityForResult(intent, 53);
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 53) {
            // An OK crop result uploads the cropped file as the image part; if the file is
            // missing, nothing is posted.
            if (cropUtil.getCropImageFile() != null && cropUtil.getCropImageFile().exists()) {
                File cropImageFile = cropUtil.getCropImageFile();
                RequestParams params = new RequestParams();
                if (cropImageFile != null && cropImageFile.exists()) {
                    params.put("image", cropImageFile);
                }
                HttpClient.post(ApiUrls.getUrl("v1/user/photo/upload"), params, photoUploadCallback);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == FragmentLauncher.REQUEST_CODE) {
            // An OK result under FragmentLauncher.REQUEST_CODE refetches the full profile through
            // userCallback.
            ProfileLoader.fetchUserProfile(currentUser.getUuid(), userCallback);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.edit_name_view:
                // Editors get a type number and the current value: 1 for name and 2 for sign here,
                // 3 for hometown and 4 for haunt below.
                ProfileEditorFragment.start(getActivity(), 1, currentUser.getName());
                break;
            case R.id.edit_sign_view:
                ProfileEditorFragment.start(getActivity(), 2, currentUser.getDesc());
                break;
            case R.id.edit_gender_view:
                // The gender dialog opens only when the loaded profile allows gender edits.
                if (profile != null && profile.isAllow_edit_gender()) {
                    FragmentUtils.addFragmentIfAbsent(GenderChooseDialog.newInstance(currentUser), GenderChooseDialog.class, getFragmentManager());
                }
                break;
            case R.id.edit_birthday_view:
                if (profile != null) {
                    FragmentUtils.addFragmentIfAbsent(BirthdayPickerDialog.newInstance(profile.getBirthday()), BirthdayPickerDialog.class, getFragmentManager());
                }
                break;
            case R.id.edit_hometown_view:
                if (profile != null) {
                    LocationEditorFragment.start(getActivity(), 3, profile.getHometown());
                }
                break;
            case R.id.edit_haunt_view:
                if (profile != null) {
                    LocationEditorFragment.start(getActivity(), 4, profile.getHaunt());
                }
                break;

        }
    }

    /**
     * Shared by gender and birthday updates, photo reordering and the removal listener.
     */
    BeanApiCallback<UserPair> profileUpdateCallback = new UserPairCallback(this);

    @Subscribe
    public void changeGenderEvent(final GenderEvent event) {
        // Nothing is sent until the user confirms with OK; cancel just closes the dialog.
        new AlertDialog.Builder(getActivity()).setMessage(R.string.user_gender_message).setPositiveButton(R.string.ok, new GenderPickListener(this, event)).setNegativeButton(R.string.cancel, null).create().show();
    }

    @Subscribe
    public void changeBirthdayEvent(BirthdayEvent event) {
        long time = event.time;
        RequestParams params = new RequestParams();
        // A zero time adds no field, so the update is posted with no birthday; a nonzero time is
        // sent as its decimal string in the url parameters.
        if (time != 0L) {
            params.urlParams.put("birthday", String.valueOf(time));
        }
        HttpClient.post(ApiUrls.getUrl("v1/user/update"), params, profileUpdateCallback);
    }

    private BeanApiCallback<ImageRef> photoUploadCallback = new ImageRefCallback(this);

    @Subscribe
    public void addPhotoEvent(AddPhotoEvent event) {
        // The chosen item index goes to PhotoPickListener: 0 captures and 1 picks.
        new AlertDialog.Builder(getActivity()).setItems(R.array.pick_photo, new PhotoPickListener(this)).create().show();
    }

    @Subscribe
    public void photoDraggableEvent(UuidListEvent event) {
        // Sends the whole reordered uuid list in one update.
        ProfileLoader.updatePhotoList(event.uuids, profileUpdateCallback);
    }

    @Subscribe
    public void photoEditorEvent(PhotoClickEvent event) {
        // With one photo or none the menu is not shown, so the last photo cannot be removed here.
        if (photoWallView.getPhotoList().size() > 1) {
            new AlertDialog.Builder(getActivity()).setItems(R.array.pick_editor, new PhotoRemoveListener(this, event)).create().show();
        }
    }

}
