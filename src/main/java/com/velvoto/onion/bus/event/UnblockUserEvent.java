/*
 * Single-field event value object; the public user field stays writable after construction.
 */
package com.velvoto.onion.bus.event;

import com.velvoto.onion.model.User;

/**
 * Wraps the User reference as passed. The user may be null.
 */
public final class UnblockUserEvent {
  public User user;

  public UnblockUserEvent(User user){
    this.user = user;
  }
}
