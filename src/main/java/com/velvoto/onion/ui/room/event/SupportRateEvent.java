/*
 * Snapshot of both sides' like and coin totals plus a rate. The constructor takes red likes, blue
 * likes, red coins, blue coins, then the rate, so swapped arguments silently swap sides.
 */
package com.velvoto.onion.ui.room.event;

/**
 * Like and coin counts of both sides and the support rate (-1 when the frame has none).
 */
public final class SupportRateEvent {
    public long redLikeCount, blueLikeCount, redCoinCount, blueCoinCount;
    public float supportRate;

    public SupportRateEvent(long redLikeCount, long blueLikeCount, long redCoinCount, long blueCoinCount, float supportRate) {
        this.redLikeCount = redLikeCount;
        this.blueLikeCount = blueLikeCount;
        this.redCoinCount = redCoinCount;
        this.blueCoinCount = blueCoinCount;
        this.supportRate = supportRate;
    }
}
