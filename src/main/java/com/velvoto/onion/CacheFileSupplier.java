/*
 * Gives the image disk cache its base directory, fetching it from FileUtils.getCacheDir with the
 * app context on every get call.
 */
package com.velvoto.onion;

import com.facebook.common.internal.Supplier;
import com.velvoto.onion.util.FileUtils;

import java.io.File;

final class CacheFileSupplier implements Supplier<File> {
    final App app;

    CacheFileSupplier(App app) {
        this.app = app;
    }

    @Override
    public final File get() {
        return FileUtils.getCacheDir(App.getContext(), false);
    }
}
