/*
 * Plain event value object; text stays public and writable after construction.
 */
package com.velvoto.onion.bus.event;

/**
 * Carries a text string as given, with no trimming or checks.
 */
public final class InviteCodeEvent {
  public String text;

  public InviteCodeEvent(String text){
    this.text = text;
  }
}
