package com.velvoto.onion.bus.event;

/**
 * Carries one int position. Bounds are not checked here.
 */
public final class PositionEvent {
  public int position;

  public PositionEvent(int position){
    this.position = position;
  }
}
