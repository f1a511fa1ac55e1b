/*
 * Static file helpers: cache directories that prefer external storage, quiet closing, recursive
 * deletion, flat zipping and reading a stream as UTF-8 text. makeDir backs the two named
 * subdirectories, and zipFile releases every stream through closeQuietly.
 */
package com.velvoto.onion.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * App directories and small file helpers.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The external cache dir when asked for and mounted, else the internal one.
     */
    public static File getCacheDir(Context context, boolean external) {
        // getExternalCacheDir returns null when shared storage is unavailable. That case and
        // external false both fall back to the internal cache dir.
        File dir = external ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * Where the voice engine writes its logs; made if absent.
     */
    public static File getLiveLogDir(Context context) {
        // Both named dirs sit under the external-preferred cache dir, which the system may clear.
        return makeDir(new File(getCacheDir(context, true), "live_log"));
    }

    /**
     * Where picked and cropped photos are kept; made if absent.
     */
    public static File getSelectImageDir(Context context) {
        return makeDir(new File(getCacheDir(context, true), "select_image"));
    }

    private static File makeDir(File dir) {
        if (!dir.exists()) {
            // Creates any missing parent directories as well.
            dir.mkdirs();
        }
        return dir;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Close errors are logged and swallowed, never rethrown.
                e.printStackTrace();
            }
        }
    }

    public static boolean deleteFile(File file) {
        // A null file gives false instead of throwing.
        return file != null && file.delete();
    }

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for plain files, so only directories recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // This runs after the children are gone, because delete fails on a non-empty directory;
        // its result is ignored.
        file.delete();
    }

    /**
     * Zips the files directly in dir into zip; false when that fails.
     */
    public static boolean zipFile(File dir, File zip) {
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(zip));
            byte[] buffer = new byte[8192];
            // Only regular files at the top level are stored, with subdirectories skipped; each
            // entry is named by the bare file name.
            for (File file : dir.listFiles()) {
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                // Each input is closed in the finally block even when a write throws.
                InputStream in = new FileInputStream(file);
                try {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    closeQuietly(in);
                }
                out.closeEntry();
            }
            // finish writes the zip's central directory; the outer finally then closes the file on
            // every path.
            out.finish();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException stops the loop, and the method returns false.
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Reads to the end and decodes as UTF-8; the stream is left open for the caller to close.
     */
    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toString("UTF-8");
    }
}
