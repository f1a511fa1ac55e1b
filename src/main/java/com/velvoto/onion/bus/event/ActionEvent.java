/*
 * Plain event value object with one public, writable field and no behavior.
 */
package com.velvoto.onion.bus.event;

/**
 * Carries one uri string, stored as given, null included.
 */
public final class ActionEvent {
  public String uri;

  public ActionEvent(String uri){
    this.uri = uri;
  }
}
