/*
 * Event value object with an optional User; the field stays public and writable.
 */
package com.velvoto.onion.bus.event;

import com.velvoto.onion.model.User;

/**
 * The no-arg constructor leaves user null, so check before use.
 */
public final class CreateRoomEvent {
  public User user;

  public CreateRoomEvent() {
  }

  public CreateRoomEvent(User user) {
    this.user = user;
  }
}
