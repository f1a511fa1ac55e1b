/*
 * Lets the user toggle whether they appear nearby and open the blacklist. launch packs the user as
 * JSON into the fragment arguments, and onViewCreated parses it and closes the screen if that
 * fails. Otherwise it sets the switch from the user's flag before listening to it. Each later
 * switch change posts the new flag at once to the user update endpoint, and the reply goes to one
 * shared UserUpdateCallback.
 */
package com.velvoto.onion.ui.profile2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.util.FragmentLauncher;
import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

/**
 * 隐私设置
 */
public class PrivacySettingFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Built once in the constructor and reused for every switch change.
     */
    private BeanApiCallback<UserPair> callback;

    public PrivacySettingFragment() {
        callback = new UserUpdateCallback(this);
    }

    /**
     * The XUser travels as a JSON string in the fragment arguments and is parsed again in
     * onViewCreated.
     */
    public static void launch(Activity activity, XUser xUser) {
        Bundle animaParams = new Bundle();
        // Type 1 makes the host slide in from the right and, through BaseActivity's finish, slide
        // out to the right.
        animaParams.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);

        Bundle args = new Bundle();
        args.putString("xuser", JSON.toJSONString(xUser));

        // Fragments are recreated from their class name, which needs the public no-argument
        // constructor above.
        FragmentLauncher.startFragmentActivity(activity, PrivacySettingFragment.class.getName(), animaParams, args);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy_setting, container, false);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        // getArguments is read without a null check; launch always sets the arguments.
        String jsonString = getArguments().getString("xuser");
        // A missing or unparsable argument closes the screen before any view is wired.
        if (!TextUtils.isEmpty(jsonString)) {
            XUser xUser = JSON.parseObject(jsonString, XUser.class);
            if (xUser == null) {
                // onBackPressed rather than finish, so the host's back handling and exit animation
                // still apply.
                getActivity().onBackPressed();
                return;
            }

            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24);
            toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));

            TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            toolbarTitle.setText(R.string.privacy);
            rootView.findViewById(R.id.black_list_view).setOnClickListener(this);

            SwitchCompat nearbySwitch = (SwitchCompat) rootView.findViewById(R.id.nearby_privacy_switch);
            // The switch means "hidden", so it is checked when the user is not shown nearby. It is
            // set before the listener, so the restore posts nothing.
            nearbySwitch.setChecked(!xUser.getShow_in_nearby());
            nearbySwitch.setOnCheckedChangeListener(this);
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black_list_view:
                // The blacklist opens as a separate screen, and this fragment stays underneath it.
                BlacklistFragment.launch(getActivity());
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every user change to a switch lands here and sends a request. Nothing batches them, so
        // fast toggling sends one post per change.
        switch (buttonView.getId()) {
            case R.id.nearby_privacy_switch:
                // the switch hides the user, so the flag sent is its inverse
                isChecked = !isChecked;
                // Checking the switch posts show_in_nearby=0, and clearing it posts 1.
                int showInNearby = isChecked ? 1 : 0;
                RequestParams params = new RequestParams();
                params.put("show_in_nearby", showInNearby);
                // The post runs asynchronously, so the switch already shows its new state before
                // the server answers.
                HttpClient.postAsyncWithParams(ApiUrls.getUrl("v1/user/update"), params, callback);
                break;
        }
    }
}
