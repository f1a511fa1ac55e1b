/*
 * Data bean filled by fastjson: accessors use snake_case names such as setRed_user_uuid, so the
 * library maps JSON keys like red_user_uuid onto the camelCase private fields. getUuid overrides
 * the UuidBean method and returns this bean's own uuid field.
 */
package com.velvoto.onion.model;

import com.velvoto.onion.model.session.UuidBean;

/**
 * One battle of a topic: the red and blue players (and their audio users), the room it runs in,
 * the coins of each side, the support rate and the start and end times.
 */
public class BattleSession extends UuidBean {
    private String uuid;
    private String redUserUuid;
    private String blueUserUuid;
    private String redAudioUserUuid;
    private String blueAudioUserUuid;
    private String liveUuid;
    /**
     * Coins are held as long; the setters store any value, negative included.
     */
    private long redCoin;
    private long blueCoin;
    /**
     * Stored as given; no range is enforced by the setter.
     */
    private float supportRate;
    /**
     * Both times are raw longs; no unit conversion happens here.
     */
    private long startTime;
    private long endTime;

    @Override
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Read by BattleResult.bind and FeedResponse.bind to find the red player in their user maps; a
     * null or unknown value leaves that player null.
     */
    public String getRed_user_uuid() {
        return redUserUuid;
    }

    public void setRed_user_uuid(String red_user_uuid) {
        this.redUserUuid = red_user_uuid;
    }

    /**
     * Used the same way as the red uuid, for the blue player.
     */
    public String getBlue_user_uuid() {
        return blueUserUuid;
    }

    public void setBlue_user_uuid(String blue_user_uuid) {
        this.blueUserUuid = blue_user_uuid;
    }

    /**
     * The audio user uuids are only stored and returned; no loader in this code reads them.
     */
    public String getRed_audio_user_uuid() {
        return redAudioUserUuid;
    }

    public void setRed_audio_user_uuid(String red_audio_user_uuid) {
        this.redAudioUserUuid = red_audio_user_uuid;
    }

    public String getBlue_audio_user_uuid() {
        return blueAudioUserUuid;
    }

    public void setBlue_audio_user_uuid(String blue_audio_user_uuid) {
        this.blueAudioUserUuid = blue_audio_user_uuid;
    }

    public String getLive_uuid() {
        return liveUuid;
    }

    public void setLive_uuid(String live_uuid) {
        this.liveUuid = live_uuid;
    }

    public long getRed_coin() {
        return redCoin;
    }

    public void setRed_coin(long red_coin) {
        this.redCoin = red_coin;
    }

    public long getBlue_coin() {
        return blueCoin;
    }

    public void setBlue_coin(long blue_coin) {
        this.blueCoin = blue_coin;
    }

    public float getSupport_rate() {
        return supportRate;
    }

    public void setSupport_rate(float support_rate) {
        this.supportRate = support_rate;
    }

    public long getStart_time() {
        return startTime;
    }

    public void setStart_time(long start_time) {
        this.startTime = start_time;
    }

    public long getEnd_time() {
        return endTime;
    }

    public void setEnd_time(long end_time) {
        this.endTime = end_time;
    }
}
