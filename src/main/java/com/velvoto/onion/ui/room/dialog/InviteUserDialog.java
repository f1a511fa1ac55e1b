/*
 * Asks whether to invite a user, shown by avatar and name, to a topic. The user travels through
 * the arguments as a fastjson string and is parsed back in onViewCreated along with the topic
 * uuid. Tapping text_view posts the invite, with InviteCallback handling the reply. Every click on
 * the two wired views, cancel included, closes the dialog.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.model.User;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.view.util.ViewUtils;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class InviteUserDialog extends DialogFragment implements View.OnClickListener {
    private User user;
    private String topicUuid;
    /**
     * One callback per dialog instance, created at construction.
     */
    private BeanApiCallback<String> inviteCallback = new InviteCallback(this);

    public static InviteUserDialog newInstance(User user, String topicUuid) {
        Bundle args = new Bundle();
        // A Bundle holds strings, not a User, so the user goes in as JSON. onViewCreated rebuilds
        // a new User object from it, not the instance passed here.
        args.putString("user", JSON.toJSONString(user));
        args.putString("topic_uuid", topicUuid);

        InviteUserDialog dialog = new InviteUserDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.SkyDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        // Created non-focusable. onStart() clears the flag after super.onStart() and hides the system UI
        // again.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        return dialog;
    }

    @Override
    public final void onStart() {
        // super.onStart() shows the dialog before the flags change.
        super.onStart();

        Window window = getDialog().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        AppUtils.hideSystemUi(window);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps do not close it; only the two wired views do.
        setCancelable(false);
        // Inflated without attaching; DialogFragment sets the returned view as the dialog's
        // content.
        return inflater.inflate(R.layout.dialog_invite_user_connect, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        user = JSON.parseObject(getArguments().getString("user"), User.class);
        topicUuid = getArguments().getString("topic_uuid");

        SimpleDraweeView avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
        TextView nameView = (TextView) view.findViewById(R.id.name_view);

        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.text_view).setOnClickListener(this);

        // The avatar is requested at the 72dp avatar size, in pixels.
        avatarView.setImageURI(ImageUrls.getImageUrl(user.getAvatar_uuid(), ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_72)));
        nameView.setText(user.getName());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_view:
                // A null user skips the request but still reaches dismissAllowingStateLoss() below.
                if (user != null) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.addStringParam("user_uuid", user.getUuid());

                    // Example: topicUuid "abc" gives the path v2/topic/abc/invite, and the user's
                    // uuid goes in the body as user_uuid.
                    HttpClient.postAsyncWithParams(ApiUrls.getUrl(String.format("v2/topic/%s/invite", topicUuid)), requestParams, inviteCallback);
                }
                // falls through: every click closes the dialog
            default:
                // The post is asynchronous, so the dialog is already closed by the time
                // InviteCallback shows its toast.
                dismissAllowingStateLoss();
        }
    }
}
