/*
 * Template for paged feed answers: parse reads a subclass-chosen id list plus shared lookup
 * tables, and bind walks the id list in order to build feedList. Subclasses supply only
 * getListCursorKey; parse and bind are final, so every feed resolves topics the same way. Call
 * parse once, then bind once, since bind appends and never clears feedList.
 */
package com.velvoto.onion.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.model.session.DataSource;
import com.velvoto.onion.model.session.TopicState;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of a topic feed: the topic id list under the subclass's key, the topics, sessions and
 * users they refer to, the audience count of each topic (topic_audience_counts, by topic uuid),
 * the banners and, on the first page, the inviter form text. bind resolves each listed topic into a
 * TopicState.
 *
 * @see DataSource
 */
public abstract class FeedResponse implements DataSource {
    /**
     * Starts with an empty list, so bind iterates nothing when the cursor key is missing.
     */
    private IdListCursor listCursor = new IdListCursor();
    private Map<String, Topic> topicMap = new HashMap<>();
    private Map<String, BattleSession> sessionMap = new HashMap<>();
    private Map<String, User> userMap = new HashMap<>();
    /**
     * Kept as a raw JSONObject and read per uuid during bind.
     */
    private JSONObject audienceCounts = new JSONObject();
    private List<Banner> bannerList = new ArrayList<>();
    private List<TopicState> feedList = new ArrayList<>();
    private String inviterFormText;

    public List<TopicState> getFeedList() {
        return feedList;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public IdListCursor getListCursor() {
        return listCursor;
    }

    public String getInviterFormText() {
        return inviterFormText;
    }

    public void setInviterFormText(String inviterFormText) {
        this.inviterFormText = inviterFormText;
    }

    @Override
    public final void parse(JSONObject rootJson) {
        if (rootJson != null) {
            // getListCursorKey is called twice here, so it must return the same key each time.
            if (rootJson.containsKey(getListCursorKey())) {
                listCursor.parseJson(rootJson.getJSONObject(getListCursorKey()));
            }
            if (rootJson.containsKey("topics")) {
                topicMap = CollectionUtils.indexByUuid(JSON.parseArray(rootJson.getJSONArray("topics").toString(), Topic.class));
            }
            if (rootJson.containsKey("sessions")) {
                sessionMap = CollectionUtils.indexByUuid(JSON.parseArray(rootJson.getJSONArray("sessions").toString(), BattleSession.class));
            }
            if (rootJson.containsKey("users")) {
                userMap = CollectionUtils.indexByUuid(JSON.parseArray(rootJson.getJSONArray("users").toString(), User.class));
            }
            if (rootJson.containsKey("topic_audience_counts")) {
                audienceCounts = rootJson.getJSONObject("topic_audience_counts");
            }
            if (rootJson.containsKey("banners")) {
                bannerList = JSON.parseArray(rootJson.getJSONArray("banners").toString(), Banner.class);
            }
            // Unlike the other keys this is read without a containsKey check, so a page without
            // inviter_form_text resets the field to null.
            inviterFormText = rootJson.getString("inviter_form_text");
        }
    }

    /**
     * Uuids with no matching topic are skipped; a missing session leaves both users null.
     */
    @Override
    public final void bind() {
        for (String uuid : listCursor.getList()) {
            Topic topic = topicMap.get(uuid);
            if (topic != null) {
                BattleSession session = sessionMap.get(topic.getSession_uuid());
                // If the session exists but one side's user uuid is absent from userMap, only that
                // side is null.
                User redUser = session == null ? null : userMap.get(session.getRed_user_uuid());
                User blueUser = session == null ? null : userMap.get(session.getBlue_user_uuid());
                // The guard covers a topic_audience_counts key present with a null value, which
                // leaves the field null.
                Integer audienceCount = audienceCounts == null ? null : audienceCounts.getInteger(uuid);
                // Missing counts become -1: counts {t1: 5} with list [t1, t2], both topics known,
                // gives 5 for t1 and -1 for t2.
                feedList.add(new TopicState(topic, session, redUser, blueUser, audienceCount == null ? -1 : audienceCount));
            }
        }
    }

    /**
     * @return key name of the ID list
     */
    public abstract String getListCursorKey();
}
