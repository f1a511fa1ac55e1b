/*
 * Builds image URLs from a uuid and a pixel size. The host is the first image_url_pattern in the
 * current AppConfig or, when there is none, the API base followed by image/. Every builder returns
 * null for a null or empty uuid.
 */
package com.velvoto.onion.api;

import android.net.Uri;

import com.velvoto.onion.model.AppConfig;

import java.util.List;

/**
 * Image URLs by uuid and size, under the image host that the service constant (AppConfig) names:
 * {@code <image_url_pattern[0]><uuid>?size=<px>}, or {@code <API base>image/<uuid>?size=<px>}.
 */
public class ImageUrls {
  private static AppConfig serviceConstant = new AppConfig();

  public static AppConfig getServiceConstant() {
    return serviceConstant;
  }

  public static void setServiceConstant(AppConfig config) {
    if (config != null) {
      // A null config is ignored, so serviceConstant is never null.
      serviceConstant = config;
    }
  }

  private static String getImageHost() {
    List<String> patterns = serviceConstant.getImage_url_pattern();
    // For example, with no pattern, uuid abc at 200 px gives the API base followed by
    // image/abc?size=200.
    return patterns != null && !patterns.isEmpty() ? patterns.get(0) : ApiUrls.getUrl("image/");
  }

  public static String getImageUrl(String uuid, int px) {
    if (uuid == null || uuid.isEmpty()) {
      return null;
    }
    return getImageHost() + uuid + "?size=" + px;
  }

  public static Uri getImageUri(String uuid, int px) {
    String url = getImageUrl(uuid, px);
    return url == null ? null : Uri.parse(url);
  }

  public static String getImageUrlWithFormat(String uuid, int px, String format) {
    String url = getImageUrl(uuid, px);
    // Uses & because the URL already carries ?size=.
    return url == null ? null : url + "&format=" + format;
  }

  /**
   * Callers pass photo uuids.
   */
  public static String getResizedUrl(String uuid, int px) {
    return getImageUrl(uuid, px);
  }
}
