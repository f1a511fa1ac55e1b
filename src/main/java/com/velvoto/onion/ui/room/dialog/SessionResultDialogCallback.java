package com.velvoto.onion.ui.room.dialog;

/**
 * Forwards onClose from the result holders to dialog.dismissAllowingStateLoss(), the same call the cancel view makes.
 */
final class SessionResultDialogCallback implements RoomSessionCallback {
    final SessionResultDialog dialog;

    SessionResultDialogCallback(SessionResultDialog dialog1) {
        dialog = dialog1;
    }

    @Override
    public void onClose() {
        dialog.dismissAllowingStateLoss();
    }
}
