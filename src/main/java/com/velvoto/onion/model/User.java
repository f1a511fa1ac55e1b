/*
 * Bean for a user profile keyed by uuid. Besides its plain fields it stores live_id as a long and
 * offers getLiveID, which folds that value into a signed 32-bit int without taking part in JSON.
 */
package com.velvoto.onion.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.velvoto.onion.model.session.UuidBean;

public class User extends UuidBean {
    /**
     * 2^32, that is 4294967296, the span of an unsigned 32-bit value.
     */
    private static final long UINT32_RANGE = (long) Math.pow(2.0D, 32.0D);
    private String uuid;
    private String uid;
    private String avatarUuid;
    private String name;
    private String desc;
    private int gender;
    private String distance;
    /**
     * The annotation on this field and on both accessors binds liveId to the live_id key.
     */
    @JSONField(name = "live_id")
    private long liveId;

    @Override
    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getAvatar_uuid() {
        return this.avatarUuid;
    }

    public void setAvatar_uuid(String avatarUuid) {
        this.avatarUuid = avatarUuid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @JSONField(name = "live_id")
    public long getInternalLiveID() {
        return this.liveId;
    }

    @JSONField(name = "live_id")
    public void setInternalLiveID(long id) {
        this.liveId = id;
    }

    /**
     * Excluded from JSON in both directions. Values above Integer.MAX_VALUE are shifted down by
     * 2^32, so 4294967295 gives -1 and 3000000000 gives -1294967296; values up to 2147483647 are
     * cast unchanged.
     */
    @JSONField(serialize = false, deserialize = false)
    public int getLiveID() {
        if (liveId > Integer.MAX_VALUE)
            return (int) (liveId - UINT32_RANGE);
        return (int) liveId;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
