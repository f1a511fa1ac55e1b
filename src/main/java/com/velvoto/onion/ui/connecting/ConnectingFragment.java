/*
 * Shows the connecting message and, as soon as its arguments hold a topic uuid, opens that topic's
 * room and closes its own host activity. buildArguments fills the keys that refresh reads.
 */
package com.velvoto.onion.ui.connecting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.onion.R;
import com.velvoto.onion.ui.base.BaseFragment;
import com.velvoto.onion.ui.room.RoomActivity;

/**
 * The connecting step: with the tokens granted, it enters the topic's room, where the room
 * classes do the connecting, and closes the connecting screen. Cancel leaves, since back is
 * blocked.
 */
public class ConnectingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These key strings must match the ones read back; refresh reads "topic_uuid".
     */
    public static Bundle buildArguments(String token, String audienceToken, String topicUuid, String roomKey) {
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("audience_token", audienceToken);
        bundle.putString("topic_uuid", topicUuid);
        bundle.putString("room_key", roomKey);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connecting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.text_view)).setText(R.string.connecting_room);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        refresh();
    }

    /**
     * Enters the room of the topic in the arguments; without one it keeps waiting.
     */
    public void refresh() {
        String topicUuid = getArguments() != null ? getArguments().getString("topic_uuid") : null;
        // Both checks make refresh a no-op when there is no topic or the fragment is detached.
        // refresh is public and may run outside onViewCreated.
        if (!TextUtils.isEmpty(topicUuid) && getActivity() != null) {
            RoomActivity.start(getActivity(), topicUuid);
            // Finishing after starting the room drops the connecting screen from the back stack,
            // so going back from the room does not return here.
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
