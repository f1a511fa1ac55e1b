/*
 * Event naming a user either by a full User object or by uuid alone.
 */
package com.velvoto.onion.bus.event;

import com.velvoto.onion.model.User;

public final class ShowUserEvent {
  public User user;
  public String userUuid;

  /**
   * userUuid is taken from the user, and it stays null for a null user.
   */
  public ShowUserEvent(User user) {
    this.user = user;
    if (user != null) {
      this.userUuid = user.getUuid();
    }
  }

  /**
   * The uuid-only form leaves user null, so subscribers cannot assume a User is present.
   */
  public ShowUserEvent(String userUuid) {
    this.userUuid = userUuid;
  }
}
