/*
 * Pair with final public fields assigned once in the constructor; the references are stored as
 * passed, possibly null.
 */
package com.velvoto.onion.model;

/**
 * A connect request: its target and the target's connect state.
 */
public class ConnectRequest {
    public final ConnectingTarget target;
    public final ConnectInfo connectInfo;

    public ConnectRequest(ConnectingTarget target, ConnectInfo connectInfo) {
        this.target = target;
        this.connectInfo = connectInfo;
    }
}
