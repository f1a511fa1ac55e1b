package com.velvoto.onion.bus.event;

/**
 * Carries one int index. No bounds check is made here.
 */
public final class IndexEvent {
  public int index;

  public IndexEvent(int index){
    this.index = index;
  }
}
