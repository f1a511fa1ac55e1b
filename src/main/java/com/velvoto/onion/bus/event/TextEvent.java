package com.velvoto.onion.bus.event;

/**
 * Carries a text string as given, with no trimming or checks.
 */
public final class TextEvent {
  public String text;

  public TextEvent(String text){
    this.text = text;
  }
}
