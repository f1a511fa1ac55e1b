/*
 * Hosts a text box for posting a chat comment to a session topic. newInstance puts the session,
 * topic and standpoint into the arguments, and onCreateDialog copies them into fields.
 * onViewCreated wires three things: the root tap, the send view, and ChatTextWatcher, which
 * enables or disables the send view as the text changes. A send trims the text and posts it with
 * the three ids. One shared ChatSendCallback gets the reply: it disables the send view for the
 * request and closes the dialog on success.
 */
package com.velvoto.onion.ui.room.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvoto.onion.R;
import com.velvoto.onion.api.ApiUrls;
import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.util.ToastUtils;
import com.velvoto.onion.view.util.ViewUtils;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

public class ChatDialog extends DialogFragment implements View.OnClickListener {
    private String topicUuid;
    private String sessionUuid;
    private String standpoint;
    private EditText editView;
    /**
     * Package-private so ChatTextWatcher and ChatSendCallback can switch its enabled state.
     */
    View sendView;

    /**
     * The framework restores the arguments Bundle when it recreates the fragment, so these values
     * survive where constructor parameters would not.
     */
    public static ChatDialog newInstance(String sessionUuid, String topicUuid, String standpoint) {
        ChatDialog chatDialog = new ChatDialog();

        Bundle args = new Bundle();
        args.putString("session_uuid", sessionUuid);
        args.putString("topic_uuid", topicUuid);
        args.putString("standpoint", standpoint);
        chatDialog.setArguments(args);
        return chatDialog;
    }

    @Override
    public int getTheme() {
        // The default DialogFragment.onCreateDialog builds its Dialog with this theme.
        return R.style.Dialog_Chat;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expects a fragment made through newInstance; without arguments getArguments() returns
        // null.
        topicUuid = getArguments().getString("topic_uuid");
        sessionUuid = getArguments().getString("session_uuid");
        standpoint = getArguments().getString("standpoint");

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_room_chat, container, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Taps on the root layout that no child view consumes reach onClick, which dismisses the
        // dialog.
        view.findViewById(R.id.root_layout).setOnClickListener(this);

        editView = (EditText) view.findViewById(R.id.edit_text_view);
        sendView = view.findViewById(R.id.text_view);
        sendView.setOnClickListener(this);

        editView.addTextChangedListener(new ChatTextWatcher(this));
        ViewUtils.showKeyboard(editView);
    }

    /**
     * One callback instance serves every send. It is created at construction, before any view
     * exists, and touches sendView only once a request starts.
     */
    private BeanApiCallback<String> commentCallback = new ChatSendCallback(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
                dismissAllowingStateLoss();
                break;
            case R.id.text_view:
                // Example: "   " trims to "", so a toast shows and no request is made. The check
                // is still needed because onFinish re-enables the send view whatever the field
                // holds, and the view's first state comes from the layout.
                String text = StringUtils.trim(editView.getText().toString());
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToast(R.string.chat_input_empty);
                    return;
                }

                RequestParams params = new RequestParams();
                params.addStringParam("text", text);
                params.addStringParam("session_uuid", sessionUuid);
                params.addStringParam("topic_uuid", topicUuid);
                params.addStringParam("standpoint", standpoint);

                // The post is asynchronous. ChatSendCallback calls dismissAllowingStateLoss() only on success, so on
                // failure the text stays in the field.
                HttpClient.postAsyncWithParams(ApiUrls.getUrl("v2/session/comment"), params, commentCallback);

                break;
            default:
                break;
        }
    }
}
