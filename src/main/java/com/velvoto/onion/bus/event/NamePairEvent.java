package com.velvoto.onion.bus.event;

/**
 * first holds the red name and second holds the blue name.
 */
public final class NamePairEvent {
  public String first;
  public String second;

  public NamePairEvent(String red, String blue){
    this.first = red;
    this.second = blue;
  }
}
