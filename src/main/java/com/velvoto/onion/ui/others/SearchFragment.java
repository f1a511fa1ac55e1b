/*
 * Provides a user search screen shown inside a generic fragment activity, which start() launches.
 * Tapping done sends the text as parameter q to the user search endpoint through the shared
 * SearchCallback. That callback fills the lazily created adapter and toggles emptyView and
 * doneView. While resumed, the fragment listens on the event bus for ShowUserEvent and opens the
 * chosen user's profile.
 */
package com.velvoto.onion.ui.others;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.velvoto.onion.R;
import com.velvoto.onion.adapter.SearchUserAdapter;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.ShowUserEvent;
import com.velvoto.onion.model.AbstractUserPairList;
import com.velvoto.onion.ui.base.BaseActivity;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.ui.profile.ProfileFragment;
import com.velvoto.onion.util.FragmentLauncher;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.util.ViewUtils;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Left package-visible so SearchCallback can show it when the adapter has no results and hide
     * it otherwise.
     */
    TextView emptyView;
    /**
     * Left package-visible so SearchCallback can disable it while a request runs, which blocks a
     * second search until onFinish re-enables it.
     */
    View doneView;
    private EditText searchEditText;
    private RecyclerView recyclerView;
    private SearchUserAdapter adapter;
    /**
     * Created together with the fragment and reused for every query sent from onClick.
     */
    private ModelApiCallback<AbstractUserPairList> callback = new SearchCallback(this);

    public static void start(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt(BaseActivity.INTENT_ANIMATION_TYPE, 1);
        FragmentLauncher.startFragmentActivity(activity, SearchFragment.class.getName(), bundle, null);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_search, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        searchEditText = (EditText) view.findViewById(R.id.edit_text_view);
        emptyView = (TextView) view.findViewById(R.id.empty_view);

        view.findViewById(R.id.cancel).setOnClickListener(this);
        doneView = view.findViewById(R.id.done);
        doneView.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(getAdapter());
    }

    /**
     * Created on first use, so onViewCreated and SearchCallback both work on the same adapter
     * instance whichever of them asks first.
     */
    protected final SearchUserAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SearchUserAdapter();
        }
        return adapter;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause means ShowUserEvent is only handled
        // while this screen is in the foreground.
        EventBus.getBus().register(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        EventBus.getBus().unregister(this);

        // Hides the soft keyboard on leaving, so it does not stay open over the next screen.
        ViewUtils.hideKeyboard(searchEditText);
    }

    @Subscribe
    public void showUser(ShowUserEvent event) {
        ProfileFragment.startWithUser(getActivity(), event.user);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                getActivity().onBackPressed();
                break;
            case R.id.done:
                String queryText = searchEditText.getText().toString();
                // An empty query shows a hint and sends nothing, but whitespace-only text such as
                // " " has length 1, is not empty, and is sent.
                if (TextUtils.isEmpty(queryText)) {
                    ToastUtils.showToast(R.string.search_input_empty);
                    break;
                }
                // Marks the request as a new search, so SearchCallback.onSuccess resets the
                // adapter rather than appending to it.
                callback.setClear(true);
                RequestParams params = new RequestParams();
                params.addStringParam("q", queryText);
                HttpClient.getAsyncWithParams(
                        ApiUrls.getUrl("v1/user/searchex"),
                        params,
                        callback
                );
                break;
            default:
                break;
        }
    }
}
