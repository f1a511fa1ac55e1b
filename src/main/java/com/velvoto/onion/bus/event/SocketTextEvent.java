/*
 * Plain event value object with one public, writable text field.
 */
package com.velvoto.onion.bus.event;

/**
 * Carries a single text. Null or empty values are not checked.
 */
public final class SocketTextEvent {
  public String text;

  public SocketTextEvent(String text){
    this.text = text;
  }
}
