package com.velvoto.onion.bus.event;

/**
 * Carries one int count. No range is enforced here.
 */
public final class CountEvent {
  public int count;

  public CountEvent(int count){
    this.count = count;
  }
}
