/*
 * Each method makes one asynchronous GET or POST through HttpClient to a path resolved by
 * ApiUrls.getUrl, and results arrive only through the callback passed in. Blocking and reporting a
 * user share postUserUuid, and both profile updates post to v1/user/update.
 */
package com.velvoto.onion.api;

import android.text.TextUtils;

import com.velvoto.onion.api.callback.BeanApiCallback;
import com.velvoto.onion.api.callback.ModelApiCallback;
import com.velvoto.onion.model.LiveRoom;
import com.velvoto.onion.model.UserProfile;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.model.Wallet;

import java.util.List;

import li.etc.http.HttpClient;
import li.etc.http.RequestParams;

/**
 * Asynchronous profile, wallet, room and profile-update requests.
 */
public final class ProfileLoader {
  /**
   * Fields of v1/user/update by updateProfile type 1..4.
   */
  private static final String[] PROFILE_FIELDS = {"name", "desc", "hometown", "haunt"};

  /**
   * There are only static methods, so no instance is ever made.
   */
  private ProfileLoader() {
  }

  public static void fetchUserProfile(String userUuid, ModelApiCallback<UserProfile> callback) {
    // The uuid is appended to the path exactly as given.
    HttpClient.getAsync(ApiUrls.getUrl("v1/profile/" + userUuid), callback);
  }

  public static void loadWallet(BeanApiCallback<Wallet> callback) {
    HttpClient.getAsync(ApiUrls.getUrl("v1/user/wallet"), callback);
  }

  public static void blockUser(String userUuid, BeanApiCallback<String> callback) {
    postUserUuid("v1/blacklist/user/add", userUuid, callback);
  }

  public static void reportUser(String userUuid, BeanApiCallback<String> callback) {
    postUserUuid("v1/report/user", userUuid, callback);
  }

  private static void postUserUuid(String path, String userUuid, BeanApiCallback<String> callback) {
    RequestParams params = new RequestParams();
    params.put("user_uuid", userUuid);
    // The uuid is sent as the single parameter user_uuid.
    HttpClient.postAsyncWithParams(ApiUrls.getUrl(path), params, callback);
  }

  public static void loadLiveRoom(String topicUuid, ModelApiCallback<LiveRoom> callback) {
    HttpClient.getAsync(ApiUrls.getUrl("v2/session/" + topicUuid), callback);
  }

  /**
   * type: 1 name, 2 desc, 3 hometown, 4 haunt.
   */
  public static void updateProfile(int type, String value, BeanApiCallback<UserPair> callback) {
    RequestParams params = new RequestParams();
    // type must be 1 to 4. For example, type 2 sends desc, while 0 or 5 throws
    // ArrayIndexOutOfBoundsException before any request is sent.
    params.put(PROFILE_FIELDS[type - 1], value);
    HttpClient.postAsyncWithParams(ApiUrls.getUrl("v1/user/update"), params, callback);
  }

  /**
   * Sends the album as photo_uuids, the uuids joined with commas.
   */
  public static void updatePhotoList(List<String> photoUuids, BeanApiCallback<UserPair> callback) {
    RequestParams params = new RequestParams();
    // For example, uuids a and b are sent as a,b, and an empty list sends an empty string.
    params.put("photo_uuids", TextUtils.join(",", photoUuids));
    HttpClient.postAsyncWithParams(ApiUrls.getUrl("v1/user/update"), params, callback);
  }
}
