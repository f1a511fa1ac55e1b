/*
 * Share button handler: it opens a SessionShareDialog for the parsed result on the result dialog's
 * fragment manager, unless one of that class is already added.
 */
package com.velvoto.onion.ui.room.dialog;

import android.view.View;

import com.velvoto.onion.util.FragmentUtils;

final class ShareClickListener implements View.OnClickListener {
    final SessionResultDialog dialog;

    ShareClickListener(SessionResultDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        FragmentUtils.addFragmentIfAbsent(SessionShareDialog.newInstance(dialog.sessionResult),
                SessionShareDialog.class, dialog.getFragmentManager());
    }
}
