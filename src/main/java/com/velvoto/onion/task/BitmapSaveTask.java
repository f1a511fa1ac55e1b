/*
 * Writes a bitmap to a file as JPEG in the background at the given quality (98 unless set) and
 * reports whether the write completed.
 */
package com.velvoto.onion.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.velvoto.onion.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapSaveTask extends AsyncTask<Object, Object, Boolean> {
    /**
     * Bitmap.compress takes a JPEG quality from 0 to 100.
     */
    private int quality = 98;
    private Bitmap bitmap;
    private File file;

    public BitmapSaveTask(Bitmap bitmap, File file) {
        this.bitmap = bitmap;
        this.file = file;
    }

    public BitmapSaveTask(Bitmap bitmap, File file, int quality) {
        this.bitmap = bitmap;
        this.file = file;
        this.quality = quality;
    }

    private static boolean saveBitmap(final Bitmap bitmap, final File file, int quality) {
        boolean finish = false;
        if (file.exists()) {
            FileUtils.deleteFile(file);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            // Set only after compress, flush and close all return without throwing.
            finish = true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write tries to remove the partial file, so a false result leaves no file
            // behind when that delete succeeds.
            FileUtils.deleteFile(file);
        } finally {
           FileUtils.closeQuietly(out);
        }
        return finish;
    }

    @Override
    protected Boolean doInBackground(Object[] params) {
        return saveBitmap(bitmap, file, quality);
    }

}
