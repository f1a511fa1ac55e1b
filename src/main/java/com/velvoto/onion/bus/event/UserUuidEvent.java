package com.velvoto.onion.bus.event;

import com.velvoto.onion.model.User;

public final class UserUuidEvent {
  public User user;
  public String userUuid;

  /**
   * userUuid is taken from the user, and it stays null for a null user.
   */
  public UserUuidEvent(User user) {
    this.user = user;
    if (user != null) {
      this.userUuid = user.getUuid();
    }
  }

  public UserUuidEvent(String userUuid) {
    this.userUuid = userUuid;
  }
}
