/*
 * Plain event value object; the public time field stays writable after construction.
 */
package com.velvoto.onion.bus.event;

/**
 * Carries one long time value, stored exactly as given.
 */
public final class BirthdayEvent {
  public long time;

  public BirthdayEvent(long time){
    this.time = time;
  }
}
