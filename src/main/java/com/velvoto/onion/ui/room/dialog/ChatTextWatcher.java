/*
 * Keeps the dialog's send view enabled only while the input has text after trimming; the other two
 * TextWatcher hooks do nothing.
 */
package com.velvoto.onion.ui.room.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.velvoto.onion.util.StringUtils;

final class ChatTextWatcher implements TextWatcher {
    final ChatDialog owner;

    ChatTextWatcher(ChatDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        // Runs after every edit, so the state follows the latest text. Example: "  hi " trims to
        // "hi" and enables the view, while "   " disables it.
        owner.sendView.setEnabled(!TextUtils.isEmpty(StringUtils.trim(editable.toString())));
    }
}
