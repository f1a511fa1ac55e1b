/*
 * Resolves the current topic from a fastjson object in two steps, as LiveRoom does: parse fills
 * UUID-keyed maps of topics, sessions and users plus an audience count, and bind picks the current
 * topic, its session and the red and blue users from them. Unlike LiveRoom, bind clears the
 * session and users before looking up, and there is no xuser map. A second constructor builds a
 * finished state directly without maps.
 */
package com.velvoto.onion.model.session;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.velvoto.onion.model.BattleSession;
import com.velvoto.onion.model.Topic;
import com.velvoto.onion.model.User;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TopicState implements DataSource{
  private Topic topic;
  private BattleSession session;
  private User redUser;
  private User blueUser;
  /**
   * -1 stands for no count received; only a non-null topic_audience_count replaces it.
   */
  private int audienceCount = -1;

  @JSONField(deserialize = false, serialize = false)
  private String currentTopicUuid;
  @JSONField(deserialize = false, serialize = false)
  private Map<String, Topic> topics;
  @JSONField(deserialize = false, serialize = false)
  private Map<String, User> users;
  @JSONField(deserialize = false, serialize = false)
  private Map<String, BattleSession> sessions;

  public TopicState(){
    topics = new HashMap<>();
    users = new HashMap<>();
    sessions = new HashMap<>();
  }

  /**
   * The maps stay null here; bind reads them only once currentTopicUuid is set.
   */
  public TopicState(Topic topic, BattleSession session, User redUser, User blueUser, int audienceCount){
    this.topic = topic;
    this.session = session;
    this.redUser = redUser;
    this.blueUser = blueUser;
    this.audienceCount = audienceCount;
  }

  public Topic getTopic() {
    return topic;
  }

  public BattleSession getSession() {
    return session;
  }

  public User getRedUser() {
    return redUser;
  }

  public User getBlueUser() {
    return blueUser;
  }

  public int getAudienceCount() {
    return audienceCount;
  }

  @Override
  @JSONField(deserialize = false, serialize = false)
  public void parse(JSONObject jsonObject) {
    if (jsonObject != null) {
      if (jsonObject.containsKey("current_topic_uuid")) {
        currentTopicUuid = jsonObject.getString("current_topic_uuid");
      }

      // Each non-empty array replaces its whole map rather than merging with earlier entries; an
      // empty one keeps the old map.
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

      if(jsonObject.containsKey("topic_audience_count")){
        // getInteger yields null for a JSON null, which leaves the prior count.
        Integer count = jsonObject.getInteger("topic_audience_count");
        if(count != null){
          audienceCount = count;
        }
      }
    }
  }

  @Override
  @JSONField(deserialize = false, serialize = false)
  public void bind() {
    // With no current topic UUID, bind returns leaving all prior results.
    if (!TextUtils.isEmpty(currentTopicUuid)) {
      topic = topics.get(currentTopicUuid);
      // Cleared first, so a topic or session with no entry leaves none of the previous ones.
      session = null;
      redUser = null;
      blueUser = null;
      if(topic != null){
        session = sessions.get(topic.getSession_uuid());
      }
      if(session != null){
        // A missing red or blue UUID becomes a get on null, which a HashMap answers with null, so
        // that side stays null.
        redUser = users.get(session.getRed_user_uuid());
        blueUser = users.get(session.getBlue_user_uuid());
      }
    }
  }
}
