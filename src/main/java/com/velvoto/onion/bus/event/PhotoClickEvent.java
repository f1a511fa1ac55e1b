/*
 * Plain event value object; position is public and writable after construction.
 */
package com.velvoto.onion.bus.event;

/**
 * Carries one int position. No range is enforced here.
 */
public final class PhotoClickEvent {
  public int position;

  public PhotoClickEvent(int position){
    this.position = position;
  }
}
