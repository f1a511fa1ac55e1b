/*
 * Builds a live room's state in two steps: parse copies scalar fields and four JSON arrays out of
 * a fastjson object, each array turned into a map keyed by UUID, and bind then looks up the
 * current topic, its battle session and that session's users in those maps. bind depends on parse
 * having run first, since it reads only the maps and currentTopicUuid. The result is exposed as a
 * Topic plus a SessionInfo that gathers the session's players, coin counts, support rate and
 * times.
 */
package com.velvoto.onion.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.model.session.SessionInfo;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LiveRoom implements DataSource {
  private String liveKey;
  private String webSocketUrl;
  private String currentTopicUuid;
  private boolean showNewUserTip;

  /**
   * These lookup maps are skipped by fastjson in both directions; only parse fills them.
   */
  @JSONField(deserialize = false, serialize = false)
  private Map<String, Topic> topics;
  @JSONField(deserialize = false, serialize = false)
  private Map<String, BattleSession> sessions;
  @JSONField(deserialize = false, serialize = false)
  private Map<String, User> users;
  @JSONField(deserialize = false, serialize = false)
  private Map<String, XUser> xusers;

  private SessionInfo sessionExtend;
  private Topic topic;

  /**
   * Empty maps mean a bind before any parse finds nothing instead of reading a null map.
   */
  public LiveRoom() {
    topics = new HashMap<>();
    users = new HashMap<>();
    xusers = new HashMap<>();
    sessions = new HashMap<>();
  }

  @Override
  @JSONField(deserialize = false, serialize = false)
  public void parse(JSONObject jsonObject) {
    // A null object, or a missing key, leaves the earlier value in place.
    if (jsonObject != null) {
      if (jsonObject.containsKey("current_topic_uuid")) {
        currentTopicUuid = jsonObject.getString("current_topic_uuid");
      }
      if (jsonObject.containsKey("live_key")) {
        liveKey = jsonObject.getString("live_key");
      }
      if (jsonObject.containsKey("websocket")) {
        webSocketUrl = jsonObject.getString("websocket");
      }
      if (jsonObject.containsKey("show_new_user_tip")) {
        showNewUserTip = jsonObject.getBooleanValue("show_new_user_tip");
      }

      // The array is turned back into text and parsed into a typed list; an empty list keeps the
      // previous map rather than clearing it.
      if (jsonObject.containsKey("topics")) {
        List<Topic> list = JSON.parseArray(jsonObject.getJSONArray("topics").toString(), Topic.class);
        if (!CollectionUtils.isEmpty(list)) {
          topics = CollectionUtils.indexByUuid(list);
        }
      }

      if (jsonObject.containsKey("sessions")) {
        List<BattleSession> list = JSON.parseArray(jsonObject.getJSONArray("sessions").toString(), BattleSession.class);
        if (!CollectionUtils.isEmpty(list)) {
          sessions = CollectionUtils.indexByUuid(list);
        }
      }

      if (jsonObject.containsKey("users")) {
        List<User> list = JSON.parseArray(jsonObject.getJSONArray("users").toString(), User.class);
        if (!CollectionUtils.isEmpty(list)) {
          users = CollectionUtils.indexByUuid(list);
        }
      }

      if (jsonObject.containsKey("xusers")) {
        List<XUser> list = JSON.parseArray(jsonObject.getJSONArray("xusers").toString(), XUser.class);
        if (!CollectionUtils.isEmpty(list)) {
          xusers = CollectionUtils.indexByUuid(list);
        }
      }
    }
  }

  @Override
  @JSONField(deserialize = false, serialize = false)
  public void bind() {
    // An empty current topic UUID skips everything, so topic and sessionExtend keep what the last
    // bind set.
    if (!TextUtils.isEmpty(currentTopicUuid)) {
      topic = topics.get(currentTopicUuid);
      if (topic != null) {
        String sessionUuid = topic.getSession_uuid();
        // A fresh SessionInfo is made even with no matching session; it then has only the UUID,
        // zero coins and supportRate -1.
        sessionExtend = new SessionInfo(sessionUuid);
        BattleSession session = sessions.get(sessionUuid);
        if (session != null) {
          String redUserUuid = session.getRed_user_uuid();
          // Red and blue players are looked up in both users and xusers by one UUID, the audio
          // users below only in users. E.g. a red UUID found in users alone gives redUser set and
          // redXuser null.
          if (!TextUtils.isEmpty(redUserUuid)) {
            sessionExtend.redUser = users.get(redUserUuid);
            sessionExtend.redXuser = xusers.get(redUserUuid);
          }
          String redAudioUserUuid = session.getRed_audio_user_uuid();
          if (!TextUtils.isEmpty(redAudioUserUuid)) {
            sessionExtend.redAudioUser = users.get(redAudioUserUuid);
          }

          String blueUserUuid = session.getBlue_user_uuid();
          if (!TextUtils.isEmpty(blueUserUuid)) {
            sessionExtend.blueUser = users.get(blueUserUuid);
            sessionExtend.blueXuser = xusers.get(blueUserUuid);
          }
          String blueAudioUserUuid = session.getBlue_audio_user_uuid();
          if (!TextUtils.isEmpty(blueAudioUserUuid)) {
            sessionExtend.blueAudioUser = users.get(blueAudioUserUuid);
          }
          // roomName receives the session's live UUID.
          sessionExtend.roomName = session.getLive_uuid();
          sessionExtend.redCoinCount = session.getRed_coin();
          sessionExtend.blueCoinCount = session.getBlue_coin();
          sessionExtend.supportRate = session.getSupport_rate();
          sessionExtend.sessionStartTime = session.getStart_time();
          sessionExtend.sessionEndTime = session.getEnd_time();
        }
      }
    }
  }

  public String getLiveKey() {
    return liveKey;
  }

  public Topic getTopicBean() {
    return topic;
  }

  public SessionInfo getSessionExtendBean() {
    return sessionExtend;
  }

  public String getWebSocketUrl() {
    return webSocketUrl;
  }

  public boolean isShowNewUserTip() {
    return showNewUserTip;
  }
}
