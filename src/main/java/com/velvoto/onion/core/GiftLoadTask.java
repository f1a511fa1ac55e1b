package com.velvoto.onion.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.velvoto.onion.App;
import com.velvoto.onion.model.Gift;
import com.velvoto.onion.util.FileUtils;
import li.etc.textureanimator.atlas.AtlasData;
import li.etc.textureanimator.atlas.AtlasImage;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class GiftLoadTask extends AsyncTask<Void, Void, List<AtlasImage>> {
    final GiftCatalog catalog;

    private String giftId;
    private boolean includeLight;

    private GiftLoadListener listener;

    @Override
    protected final List<AtlasImage> doInBackground(Void[] objects) {
        List<AtlasImage> images = new ArrayList<>();

        if (includeLight) {
            Uri lightUri = Uri.parse("asset:///gift/light");
            String lightCacheKey = "light";

            Bitmap lightBitmap = loadBitmap(lightCacheKey, lightUri);
            AtlasData lightConfig = loadSpriteConfig(lightCacheKey, lightUri);
            // A part that fails to load is left out rather than failing the task, so the list may
            // hold zero, one or two images.
            if (lightBitmap != null && lightConfig != null) {
                images.add(new AtlasImage(lightBitmap, lightConfig));
            }
        }

        Gift gift = catalog.giftMap.get(giftId);
        if (gift == null) {
            // An unknown gift id discards even a light image that has already loaded, so the
            // listener gets null instead of a list.
            images = null;
        } else {
            String giftUuid = gift.getUuid();
            Uri giftUri = Uri.parse(gift.getBundle());
            Bitmap giftBitmap = loadBitmap(giftUuid, giftUri);
            AtlasData giftConfig = loadSpriteConfig(giftUuid, giftUri);
            if (giftBitmap != null && giftConfig != null) {
                images.add(new AtlasImage(giftBitmap, giftConfig));
            }
        }

        return images;
    }

    @Override
    protected final void onPostExecute(List<AtlasImage> images) {
        super.onPostExecute(images);

        // Runs on the main thread, so the listener may touch views, but it must handle a null
        // list.
        listener.onGiftsLoaded(images);
    }

    public GiftLoadTask(GiftCatalog catalog, String giftId, boolean includeLight, GiftLoadListener listener) {
        this.catalog = catalog;
        this.giftId = giftId;
        this.includeLight = includeLight;
        this.listener = listener;
    }

    private static String parseAssetPath(Uri uri) {
        final String scheme = uri.getScheme();
        String path;

        switch (scheme) {
            case "asset":
                path = uri.getPath().substring(1);
                break;
            default:
                path = null;
                break;
        }

        return path;
    }

    private Bitmap loadBitmap(String cacheKey, Uri uri) {
        // A cache hit skips both the asset read and the decode.
        Bitmap bitmap = catalog.bitmapCache.get(cacheKey);
        if (bitmap != null) {
            return bitmap;
        }

        String assetPath = parseAssetPath(uri);
        if (TextUtils.isEmpty(assetPath)) {
            return null;
        }

        InputStream is = null;
        try {
            is = App.getContext().getAssets().open(assetPath + File.separator + "sprite.png");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            catalog.bitmapCache.put(cacheKey, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(is);
        }

        return bitmap;
    }

    private AtlasData loadSpriteConfig(String cacheKey, Uri uri) {
        // Only the raw text is cached, so every call parses a fresh AtlasData, even on a hit.
        String jsonString = catalog.jsonCache.get(cacheKey);
        if (!TextUtils.isEmpty(jsonString)) {
            return JSON.parseObject(jsonString, AtlasData.class);
        }

        String assetPath = parseAssetPath(uri);
        if (TextUtils.isEmpty(assetPath)) {
            return null;
        }

        InputStream is = null;
        try {
            is = App.getContext().getAssets().open(assetPath + File.separator + "sprite.json");
            jsonString = FileUtils.readStreamToString(is);
            catalog.jsonCache.put(cacheKey, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(is);
        }

        return JSON.parseObject(jsonString, AtlasData.class);
    }
}
