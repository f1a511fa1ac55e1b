package com.velvoto.onion.bus.event;

/**
 * Carries one name string, stored as given, null included.
 */
public final class NameEvent {
  public String name;

  public NameEvent(String name){
    this.name = name;
  }
}
