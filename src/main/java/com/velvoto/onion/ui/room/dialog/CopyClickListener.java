/*
 * Copies the DevMessageDialog's text field to the clipboard when the dialog's button is pressed.
 */
package com.velvoto.onion.ui.room.dialog;

import android.content.DialogInterface;

import com.velvoto.onion.util.AppUtils;

final class CopyClickListener implements DialogInterface.OnClickListener {
    final DevMessageDialog owner;

    CopyClickListener(DevMessageDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Copies the string passed in through the arguments, not what the EditText currently
        // shows, so edits made in the field are not copied.
        AppUtils.copyToClipboard(owner.text);
    }
}
