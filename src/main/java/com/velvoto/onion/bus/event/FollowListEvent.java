/*
 * Event pairing a user uuid with an int type code, read only through getters; neither value is
 * validated or interpreted here.
 */
package com.velvoto.onion.bus.event;

/**
 * The constructor takes the uuid first, then the type. Neither can change afterwards.
 */
public final class FollowListEvent {
  private int type;
  private String userUuid;

  public FollowListEvent(String userUuid, int type) {
    this.type = type;
    this.userUuid = userUuid;
  }

  public int getType() {
    return type;
  }

  public String getUserUuid() {
    return userUuid;
  }
}
