package com.velvoto.onion.bus.event;

import com.velvoto.onion.model.User;

/**
 * The no-arg constructor leaves user null, so check before use.
 */
public final class UserLoadEvent {
  public User user;

  public UserLoadEvent() {
  }

  public UserLoadEvent(User user) {
    this.user = user;
  }
}
