package com.velvoto.onion.bus.event;

/**
 * Carries one long time value, stored exactly as given.
 */
public final class TimeEvent {
  public long time;

  public TimeEvent(long time){
    this.time = time;
  }
}
