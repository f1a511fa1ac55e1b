/*
 * Event value object whose public user field any holder can reassign or set to null.
 */
package com.velvoto.onion.bus.event;

import com.velvoto.onion.model.User;

/**
 * Keeps the User reference as passed, not a copy.
 */
public final class ConnectUserEvent {
  public User user;

  public ConnectUserEvent(User user) {
    this.user = user;
  }
}
