/*
 * When the loading dialog is cancelled, cancels any running image load on the crop screen, clears
 * its reference and closes the screen.
 */
package com.velvoto.onion.ui.crop;

import com.velvoto.onion.view.dialog.DismissListener;

final class CancelListener implements DismissListener {
    final LoadBitmapTask loader;

    CancelListener(LoadBitmapTask loader) {
        this.loader = loader;
    }

    @Override
    public final void onCancel() {
        if (loader.activity.loadTask != null) {
            loader.activity.loadTask.cancel(true);
            loader.activity.loadTask = null;
        }
        loader.activity.finish();
    }
}
