/*
 * Reads the size of the image pipeline's main disk cache off the UI thread, then writes it as a
 * readable size, such as "12 MB", into the settings fragment's cache value view.
 */
package com.velvoto.onion.ui.profile2;

import android.os.AsyncTask;
import android.text.format.Formatter;

import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.velvoto.onion.App;

final class CacheSizeTask extends AsyncTask<Void, Void, Long> {
    final SettingsFragment fragment;

    CacheSizeTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Long doInBackground(Void... voids) {
        long size = ImagePipelineFactory.getInstance().getMainFileCache().getSize();

        // A negative size is reported as 0, so the formatter never gets a negative byte count.
        return size < 0 ? 0 : size;
    }

    @Override
    protected final void onPostExecute(Long size) {
        // Nothing is written when the fragment has no cache value view.
        if (fragment.cacheValueView != null) {
            fragment.cacheValueView.setText(Formatter.formatFileSize(App.getContext(), size));
        }
    }
}
