/*
 * Full-screen dialog fragment presenting a finished battle: a red-side and a blue-side result
 * panel, the audience count, the topic duration, a share button and a cancel button. The
 * BattleResult travels through the fragment arguments as a JSON string alongside an exit flag.
 * onCreateDialog restores both fields and onViewCreated binds them into the views. The listeners
 * in this package read sessionResult and exit directly, and the panels close the dialog through
 * the shared callback.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.model.BattleResult;
import com.velvoto.onion.ui.room.session.SessionResultHolder;
import com.velvoto.onion.util.AppUtils;

public class SessionResultDialog extends DialogFragment {
    /**
     * Package-private so ShareClickListener can pass it on; it stays null until onCreateDialog
     * parses it.
     */
    BattleResult sessionResult;
    private SessionResultHolder redSessionView;
    private SessionResultHolder blueSessionView;
    private TextView audienceCountView;
    private TextView topicDurationView;
    private RoomSessionCallback callback = new SessionResultDialogCallback(this);
    /**
     * True when closing this dialog should also leave the room; it also picks the cancel label.
     */
    boolean exit;

    public static SessionResultDialog newInstance(BattleResult sessionResult, boolean exit) {
        Bundle args = new Bundle();
        SessionResultDialog fragment = new SessionResultDialog();
        // Serialized to a string so the result is kept in the arguments bundle, which the fragment
        // manager restores when the fragment is recreated.
        args.putString("session_result", JSON.toJSONString(sessionResult));
        args.putBoolean("exit", exit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog_Fullscreen_Transparent;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String session = getArguments().getString("session_result");
        // Read here because the dialog is created before the view, so onViewCreated can rely on
        // both fields being set.
        exit = getArguments().getBoolean("exit");
        sessionResult = JSON.parseObject(session, BattleResult.class);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(getDialog().getWindow());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        return inflater.inflate(R.layout.dialog_session_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        redSessionView = new SessionResultHolder(view.findViewById(R.id.red_session_result_layout), "red", callback);
        blueSessionView = new SessionResultHolder(view.findViewById(R.id.blue_session_result_layout), "blue", callback);
        audienceCountView = (TextView) view.findViewById(R.id.audience_count_view);
        topicDurationView = (TextView) view.findViewById(R.id.topic_duration_view);
        view.findViewById(R.id.share_layout).setOnClickListener(new ShareClickListener(this));
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        // Example: opened with exit true, the button reads the exit string and its click also
        // leaves the room; with false it reads back and only dismisses.
        cancelView.setText(App.getContext().getString(exit ? R.string.exit : R.string.back));
        cancelView.setOnClickListener(new SessionResultCancelListener(this));
        // Both panels receive the same whole result; only the side name passed to each holder
        // differs.
        redSessionView.bindResult(sessionResult);
        blueSessionView.bindResult(sessionResult);
        // Requires sessionResult.result to be non-null.
        audienceCountView.setText(String.valueOf(sessionResult.result.getAudience_count()));
        topicDurationView.setText(AppUtils.formatDuration(sessionResult.result.getDuration()));
    }
}
