/*
 * Builds its arguments from the topic and the connect request. Once its view exists, it shows a
 * waiting message formatted with the topic tag, and cancel closes the host activity.
 */
package com.velvoto.onion.ui.connecting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.R;
import com.velvoto.onion.model.ConnectInfo;
import com.velvoto.onion.model.ConnectingTarget;
import com.velvoto.onion.ui.base.BaseFragment;

/**
 * The waiting step of a connect request: shows the topic tag until startConnectingWithTokens
 * brings the connecting step. Cancel leaves, since back is blocked.
 */
public class ConnectingLoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The target and connect info travel as JSON strings.
     */
    public static Bundle buildArguments(String topicUuid, String topicTag, ConnectingTarget target, ConnectInfo connectInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_uuid", topicUuid);
        bundle.putString("topic_tag", topicTag);
        // fastjson turns both objects into strings, so they travel in the Bundle as plain string
        // values.
        bundle.putString("connecting_target", JSON.toJSONString(target));
        bundle.putString("connect_info", JSON.toJSONString(connectInfo));
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connecting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing tag leave topicTag null, which is replaced by an empty
        // string so the formatted text never shows "null".
        String topicTag = getArguments() != null ? getArguments().getString("topic_tag") : null;
        ((TextView) view.findViewById(R.id.text_view)).setText(getString(R.string.connecting_login_format, topicTag == null ? "" : topicTag));
        view.findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel finishes the whole host activity.
        getActivity().finish();
    }
}
