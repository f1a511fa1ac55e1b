/*
 * Bean for a user's extended profile, keyed by its own uuid field, which overrides getUuid from
 * UuidBean. It holds follow counts and flags, a coin count, topic uuids, personal details and
 * photo uuids. Accessors use snake_case names such as getFollowing_count, which fastjson takes as
 * property names. Fields absent from the JSON keep their Java defaults, so most become 0, false or
 * null.
 */
package com.velvoto.onion.model;

import com.velvoto.onion.model.session.UuidBean;

import java.util.ArrayList;
import java.util.List;

public class XUser extends UuidBean {

    private String uuid;
    /**
     * The follow counts are ints, while coinCount is a long.
     */
    private int followingCount;
    private int followerCount;
    private boolean isFollower;
    private boolean isFollowing;
    private long coinCount;
    /**
     * Kept as text rather than a number, so no parsing or range check applies.
     */
    private String winningRate;
    /**
     * Defaults to true, so an object that never receives a show_in_nearby value reports true from
     * getShow_in_nearby.
     */
    private boolean showInNearby = true;
    /**
     * The broadcasting, watching and waiting topic uuids are separate strings, each null until
     * set.
     */
    private String broadcastingTopicUuid;
    private String watchingTopicUuid;
    private String haunt;
    private String hometown;
    /**
     * birthday and lastActiveTime are longs with no unit fixed here; age and zodiac are separate
     * fields and are never computed from birthday.
     */
    private long birthday;
    private String zodiac;
    private int age;
    private long lastActiveTime;
    /**
     * Starts as an empty list, but setPhoto_uuids can replace it with null, and the getter returns
     * the stored list itself.
     */
    private List<String> photoUuids = new ArrayList<>();
    private boolean allowEditGender;
    private String waitingTopicUuid;

    @Override
    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getFollowing_count() {
        return this.followingCount;
    }

    public void setFollowing_count(int following_count) {
        this.followingCount = following_count;
    }

    public int getFollower_count() {
        return this.followerCount;
    }

    public void setFollower_count(int follower_count) {
        this.followerCount = follower_count;
    }

    /**
     * is_follower and is_following return the two flags without a get or is prefix and pair with
     * setIs_follower and setIs_following.
     */
    public boolean is_follower() {
        return this.isFollower;
    }

    public void setIs_follower(boolean is_follower) {
        this.isFollower = is_follower;
    }

    public boolean is_following() {
        return this.isFollowing;
    }

    public void setIs_following(boolean is_following) {
        this.isFollowing = is_following;
    }

    public long getCoin_count() {
        return this.coinCount;
    }

    public void setCoin_count(long coin_count) {
        this.coinCount = coin_count;
    }

    public String getBroadcasting_topic_uuid() {
        return this.broadcastingTopicUuid;
    }

    public void setBroadcasting_topic_uuid(String broadcastingTopicUuid) {
        this.broadcastingTopicUuid = broadcastingTopicUuid;
    }

    public String getWatching_topic_uuid() {
        return this.watchingTopicUuid;
    }

    public void setWatching_topic_uuid(String watchingTopicUuid) {
        this.watchingTopicUuid = watchingTopicUuid;
    }

    public String getWinning_rate() {
        return this.winningRate;
    }

    public void setWinning_rate(String winning_rate) {
        this.winningRate = winning_rate;
    }

    public boolean getShow_in_nearby() {
        return this.showInNearby;
    }

    public void setShow_in_nearby(boolean nearby) {
        this.showInNearby = nearby;
    }

    public boolean isAllow_edit_gender() {
        return allowEditGender;
    }

    public void setAllow_edit_gender(boolean allowEditGender) {
        this.allowEditGender = allowEditGender;
    }

    public String getHaunt() {
        return haunt;
    }

    public void setHaunt(String haunt) {
        this.haunt = haunt;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public List<String> getPhoto_uuids() {
        return photoUuids;
    }

    public void setPhoto_uuids(List<String> photoUuids) {
        this.photoUuids = photoUuids;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getLast_active_time() {
        return lastActiveTime;
    }

    public void setLast_active_time(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public String getWaiting_topic_uuid() {
        return waitingTopicUuid;
    }

    public void setWaiting_topic_uuid(String waitingTopicUuid) {
        this.waitingTopicUuid = waitingTopicUuid;
    }
}
