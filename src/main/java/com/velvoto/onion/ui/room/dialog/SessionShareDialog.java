/*
 * Shows the share picker after a battle. The BattleResult travels as JSON in the fragment
 * arguments and is parsed back when the view is created. Each share button posts a ShareEvent
 * carrying a share code, the session uuid and that platform's share text from the result. Tapping
 * the root layout dismisses the dialog, while the share buttons leave it open. The window is first
 * shown non-focusable, and focus is given back in onStart.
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
import com.velvoto.onion.model.BattleResult;
import com.velvoto.onion.ui.room.event.ShareEvent;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.view.effect.ClickFeedback;

public class SessionShareDialog extends DialogFragment implements View.OnClickListener {
    private BattleResult battleResult;

    /**
     * Storing the result as a JSON string in the arguments lets it be rebuilt if the fragment is
     * recreated, because arguments are kept across recreation.
     */
    public static SessionShareDialog newInstance(BattleResult battleResult) {
        Bundle args = new Bundle();

        SessionShareDialog fragment = new SessionShareDialog();
        args.putString("session_result", JSON.toJSONString(battleResult));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.Dialog_SessionShare;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_session_share, container, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // battleResult is assigned only here, so every share click relies on onViewCreated having
        // run first.
        battleResult = JSON.parseObject(getArguments().getString("session_result"), BattleResult.class);
        view.findViewById(R.id.root_layout).setOnClickListener(this);
        view.findViewById(R.id.weibo_button).setOnClickListener(this);
        view.findViewById(R.id.weixin_button).setOnClickListener(this);
        view.findViewById(R.id.weixin_timeline_button).setOnClickListener(this);
        view.findViewById(R.id.qq_zone_button).setOnClickListener(this);
        view.findViewById(R.id.qq_button).setOnClickListener(this);
        // This layout is the same one ShareEventDialog inflates; this variant hides the extra
        // text.
        view.findViewById(R.id.text_view).setVisibility(View.GONE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The flag is cleared only after super.onStart() has shown the dialog, so the window first
        // appears without focus.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(getDialog().getWindow());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Codes by button: weibo 103, weixin 101, weixin timeline 102, qq zone 104 and qq 105.
            // Both weixin codes send the weixin text, and both qq codes send the qq text.
            case R.id.weibo_button:
                ClickFeedback.apply(v);
                EventBus.getBus().post(new ShareEvent(103, battleResult.currentSessionUuid, battleResult.result.getWeibo_share_text()));
                break;
            case R.id.weixin_button:
                ClickFeedback.apply(v);
                EventBus.getBus().post(new ShareEvent(101, battleResult.currentSessionUuid, battleResult.result.getWeixin_share_text()));
                break;
            case R.id.root_layout:
                dismissAllowingStateLoss();
                break;
            case R.id.weixin_timeline_button:
                ClickFeedback.apply(v);
                EventBus.getBus().post(new ShareEvent(102, battleResult.currentSessionUuid, battleResult.result.getWeixin_share_text()));
                break;
            case R.id.qq_zone_button:
                ClickFeedback.apply(v);
                EventBus.getBus().post(new ShareEvent(104, battleResult.currentSessionUuid, battleResult.result.getQq_share_text()));
                break;
            case R.id.qq_button:
                ClickFeedback.apply(v);
                EventBus.getBus().post(new ShareEvent(105, battleResult.currentSessionUuid, battleResult.result.getQq_share_text()));
                break;
        }
    }
}
