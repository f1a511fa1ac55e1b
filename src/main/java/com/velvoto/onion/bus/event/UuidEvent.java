package com.velvoto.onion.bus.event;

/**
 * Carries a single uuid. Null or empty values are not checked.
 */
public final class UuidEvent {
  public String uuid;

  public UuidEvent(String uuid){
    this.uuid = uuid;
  }
}
