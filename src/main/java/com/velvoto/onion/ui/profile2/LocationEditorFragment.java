/*
 * Lets the user set a hometown or haunt, either by picking a province from a list or by entering
 * custom text on a separate screen. Picking a province sends the update at once through the shared
 * save callback, and the screen stays open. Tapping the input field opens the profile editor with
 * the same type and the current text. When that screen reports success, this one passes RESULT_OK
 * up and goes back. The adapter is created lazily, so the view setup and the select listener share
 * one instance.
 */
package com.velvoto.onion.ui.profile2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.adapter.ProvinceAdapter;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.util.FragmentLauncher;

public class LocationEditorFragment extends BaseFragment {
    private ProvinceAdapter locationAdapter;
    private RecyclerView recyclerView;
    TextView inputView;
    int type;
    /**
     * Shared by all province selections; it holds this fragment so it can reach the input view and
     * the activity.
     */
    BeanApiCallback<UserPair> saveCallback = new LocationSaveCallback(this);
    private String initialText;
    private String title;
    private String hint;

    /**
     * The text extra is put only when the text is non-empty, so an empty string arrives as a
     * missing key and reads back as null.
     */
    public static void start(Activity activity, int type, String text) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        if (!TextUtils.isEmpty(text)) {
            args.putString("text", text);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);
        FragmentLauncher.startFragmentActivityForResult(activity, LocationEditorFragment.class.getName(), bundle, args);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_location_editor, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // A missing type reads as -1 and matches no case, which leaves the title and hint null.
        type = getArguments().getInt("type", -1);
        initialText = getArguments().getString("text");
        switch (type) {
            case 3: {
                title = App.getContext().getResources().getString(R.string.hometown);
                hint = App.getContext().getResources().getString(R.string.hometown_custom_hint);
            }
            break;
            case 4: {
                title = App.getContext().getResources().getString(R.string.haunt);
                hint = App.getContext().getResources().getString(R.string.haunt_custom_hint);
            }
            break;
        }
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new LocationBackListener(this));
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(getAdapter());
        inputView = (TextView) view.findViewById(R.id.text_view);
        inputView.setOnClickListener(new LocationInputClickListener(this));
        inputView.setHint(hint);

        // A non-negative index means the saved value is one of the listed provinces, so the list
        // scrolls to it. Otherwise a non-empty value is treated as custom text and shown in the
        // input field.
        int index = getAdapter().selectProvince(initialText);
        if (index >= 0) {
            recyclerView.scrollToPosition(index);
        } else if (!TextUtils.isEmpty(initialText)) {
            inputView.setText(initialText);
        }

        getAdapter().setLocationClickListener(new LocationSelectListener(this));
    }

    final ProvinceAdapter getAdapter() {
        if (locationAdapter == null) {
            locationAdapter = new ProvinceAdapter();
        }
        return locationAdapter;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the launched editor counts; a cancelled edit leaves this
        // screen open.
        if (requestCode == FragmentLauncher.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().onBackPressed();
        }
    }
}
