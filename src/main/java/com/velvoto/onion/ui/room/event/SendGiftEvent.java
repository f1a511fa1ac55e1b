/*
 * Pairs two strings into one typed object. Both fields are public, mutable and may be null.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Bus payload carrying a standpoint and a gift uuid, with no checks.
 */
public final class SendGiftEvent {
    public String standpoint, giftUuid;

    public SendGiftEvent(String standpoint, String giftUuid) {
        this.standpoint = standpoint;
        this.giftUuid = giftUuid;
    }
}
