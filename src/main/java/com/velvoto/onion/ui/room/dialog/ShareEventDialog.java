/*
 * Shows the share picker for an ongoing room session and works like SessionShareDialog. The
 * RoomSession travels as JSON in the arguments and is parsed in onCreateDialog, before any view
 * exists, so it is ready before any button can be clicked. Each share button posts through
 * postEvent. The root layout dismisses the dialog, and the share buttons keep it open.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.R;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.ui.room.event.RoomSession;
import com.velvoto.onion.ui.room.event.ShareSessionEvent;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.view.effect.ClickFeedback;

/**
 * Share picker for a live session. Each button posts a ShareSessionEvent carrying the share code
 * and the session.
 */
public class ShareEventDialog extends DialogFragment implements View.OnClickListener {
    public RoomSession roomSession;

    public static ShareEventDialog newInstance(RoomSession roomSession) {
        ShareEventDialog fragment = new ShareEventDialog();

        Bundle args = new Bundle();
        // onCreateDialog reads this key back, so both places must use the same string.
        args.putString("BUNDLE_SHARE_SESSION_EVENT", JSON.toJSONString(roomSession));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.Dialog_SessionShare;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String shareEventString = getArguments().getString("BUNDLE_SHARE_SESSION_EVENT");
        // Parsing happens here because onCreateDialog runs before onCreateView and onViewCreated,
        // so roomSession is set before any listener is attached.
        roomSession = JSON.parseObject(shareEventString, RoomSession.class);

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The same flag value is cleared again in onStart(), so these two calls must stay in step.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is the same layout SessionShareDialog inflates, and here its text view stays
        // visible.
        return inflater.inflate(R.layout.dialog_session_share, container, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.root_layout).setOnClickListener(this);
        view.findViewById(R.id.weibo_button).setOnClickListener(this);
        view.findViewById(R.id.weixin_button).setOnClickListener(this);
        view.findViewById(R.id.weixin_timeline_button).setOnClickListener(this);
        view.findViewById(R.id.qq_zone_button).setOnClickListener(this);
        view.findViewById(R.id.qq_button).setOnClickListener(this);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Focus is restored only after super.onStart() has shown the window, which therefore first
        // appears unfocused.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(getDialog().getWindow());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Codes by button: weibo 103, weixin 101, weixin timeline 102, qq zone 104 and qq 105,
            // the same codes SessionShareDialog uses.
            case R.id.weibo_button:
                ClickFeedback.apply(v);
                postEvent(103);
                break;
            case R.id.weixin_button:
                ClickFeedback.apply(v);
                postEvent(101);
                break;
            case R.id.root_layout:
                dismissAllowingStateLoss();
                break;
            case R.id.weixin_timeline_button:
                ClickFeedback.apply(v);
                postEvent(102);
                break;
            case R.id.qq_zone_button:
                ClickFeedback.apply(v);
                postEvent(104);
                break;
            case R.id.qq_button:
                ClickFeedback.apply(v);
                postEvent(105);
                break;
        }
    }

    /**
     * Posts the whole parsed session rather than single fields, so every share code carries the
     * same roomSession instance.
     */
    private void postEvent(int shareType) {
        EventBus.getBus().post(new ShareSessionEvent(shareType, roomSession));
    }
}
