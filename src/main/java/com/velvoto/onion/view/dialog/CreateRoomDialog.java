/*
 * Asks whether to create a room with one user and, on confirm, posts a CreateRoomEvent carrying
 * that user to the event bus. The user travels through the fragment arguments as a fastjson
 * string, so it survives fragment recreation. It is parsed back in onViewCreated, and that parsed
 * object, not the caller's instance, goes into the event.
 */
package com.velvoto.onion.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.R;
import com.velvoto.onion.model.User;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.CreateRoomEvent;

/**
 * 与用户创建房间dialog
 */
public class CreateRoomDialog extends DialogFragment implements View.OnClickListener {
    private User user;

    public static CreateRoomDialog newInstance(User user) {
        Bundle bundle = new Bundle();
        bundle.putString("user", JSON.toJSONString(user));

        CreateRoomDialog dialog = new CreateRoomDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_create_room_with_user, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        user = JSON.parseObject(getArguments().getString("user"), User.class);

        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.text_view).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both cancel and text_view close the dialog; only text_view posts the event first.
        if (v.getId() == R.id.text_view) {
            EventBus.getBus().post(new CreateRoomEvent(user));
        }
        dismissAllowingStateLoss();
    }
}
