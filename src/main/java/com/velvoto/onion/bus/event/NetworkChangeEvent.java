/*
 * Event value object with a single public, writable boolean flag named available.
 */
package com.velvoto.onion.bus.event;

/**
 * Carries one boolean. The event has no other state.
 */
public final class NetworkChangeEvent {
  public boolean available;

  public NetworkChangeEvent(boolean available){
    this.available = available;
  }
}
