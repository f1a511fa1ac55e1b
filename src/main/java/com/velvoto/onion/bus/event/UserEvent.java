package com.velvoto.onion.bus.event;

import com.velvoto.onion.model.User;

/**
 * Wraps the User reference as passed. The user may be null.
 */
public final class UserEvent {
  public User user;

  public UserEvent(User user){
    this.user = user;
  }
}
