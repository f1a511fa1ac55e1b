/*
 * Plain value holder for one gift display. The constructor copies its seven arguments into public
 * mutable fields without checks, nulls included.
 */
package com.velvoto.onion.ui.room.event;

import com.velvoto.onion.model.User;

/**
 * A gift sent to one side: who sent it, how long to show it, its combo count, whether to replay
 * the enter animation and whether to load the light frames too.
 */
public final class GiftShowEvent {
    public String standpoint;
    public String giftId;
    public User sender;
    public long duration;
    /**
     * Stored as given; zero or negative values are not rejected here.
     */
    public int comboCount;
    public boolean restart;
    public boolean loadFlag;

    public GiftShowEvent(String standpoint, String giftId, User sender, long duration, int comboCount, boolean restart, boolean loadFlag) {
        this.standpoint = standpoint;
        this.giftId = giftId;
        this.sender = sender;
        this.duration = duration;
        this.comboCount = comboCount;
        this.restart = restart;
        this.loadFlag = loadFlag;
    }
}
