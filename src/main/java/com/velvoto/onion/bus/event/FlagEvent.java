package com.velvoto.onion.bus.event;

/**
 * Carries one boolean. The event has no other state.
 */
public final class FlagEvent {
  public boolean flag;

  public FlagEvent(boolean flag){
    this.flag = flag;
  }
}
