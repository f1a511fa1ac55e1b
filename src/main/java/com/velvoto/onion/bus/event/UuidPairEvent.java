package com.velvoto.onion.bus.event;

/**
 * Holds two uuids in caller order. Neither one is checked.
 */
public final class UuidPairEvent {
  public String first;
  public String second;

  public UuidPairEvent(String first, String second){
    this.first = first;
    this.second = second;
  }
}
