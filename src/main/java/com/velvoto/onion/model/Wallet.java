/*
 * Bean holding a diamond count as a long, exposed under the diamond_count name.
 */
package com.velvoto.onion.model;

public class Wallet {
    private long diamondCount;

    public long getDiamond_count() {
        return diamondCount;
    }

    public void setDiamond_count(long diamond_count) {
        this.diamondCount = diamond_count;
    }
}
