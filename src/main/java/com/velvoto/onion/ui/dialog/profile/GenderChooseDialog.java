/*
 * Shows a gender chooser built from a layout with a male view and a female view. newInstance
 * stores the user as JSON in the arguments. onViewCreated parses it back, marks the view that
 * matches the stored gender as activated and keeps that gender so onClick can compare against it.
 * A click on either view closes the dialog.
 */
package com.velvoto.onion.ui.dialog.profile;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.R;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.GenderEvent;
import com.velvoto.onion.model.User;

/**
 * Gender picker. A tap on the male view posts GenderEvent(1) and a tap on the female view posts
 * GenderEvent(2), but only if that differs from the user's current gender.
 */
public class GenderChooseDialog extends DialogFragment implements View.OnClickListener {
    public static GenderChooseDialog newInstance(User user) {
        GenderChooseDialog instance = new GenderChooseDialog();

        Bundle bundle = new Bundle();
        // Bundle arguments cannot hold the User object as is, so the user travels as a fastjson
        // string and is parsed back in onViewCreated.
        bundle.putString("user", JSON.toJSONString(user));
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public int getTheme() {
        return R.style.Dialog_ProfileEditor_Gender;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(true);
        return inflater.inflate(R.layout.dialog_profile_gender_choose, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        User user = JSON.parseObject(getArguments().getString("user"), User.class);

        //绑定事件
        View maleView = view.findViewById(R.id.male_view);
        View femaleView = view.findViewById(R.id.female_view);
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);

        //设置默认值
        gender = user.getGender();
        // Gender 0 clears both views, 1 activates the male view and 2 the female view; any other
        // value leaves both views as inflated.
        switch (gender) {
            case 0:
                maleView.setActivated(false);
                femaleView.setActivated(false);
                break;
            case 1:
                maleView.setActivated(true);
                femaleView.setActivated(false);
                break;
            case 2:
                maleView.setActivated(false);
                femaleView.setActivated(true);
                break;
            default:
                break;
        }
    }

    /**
     * Set in onViewCreated, so onClick relies on the view having been created first.
     */
    private int gender;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.male_view:
                // Picking the gender that is already stored posts nothing, but the dialog is still
                // dismissed below.
                if (gender != 1) {
                    EventBus.getBus().post(new GenderEvent(1));
                }
                break;
            case R.id.female_view:
                if (gender != 2) {
                    EventBus.getBus().post(new GenderEvent(2));
                }
                break;
            default:
                break;
        }
        // Dismisses even when nothing was posted. The state-loss variant avoids an exception if
        // the host's state has already been saved.
        super.dismissAllowingStateLoss();
    }
}
