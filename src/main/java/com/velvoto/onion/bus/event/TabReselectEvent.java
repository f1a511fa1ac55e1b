/*
 * Plain event value object; tabId is public and writable.
 */
package com.velvoto.onion.bus.event;

/**
 * Carries one int tabId. Bounds are not checked here.
 */
public final class TabReselectEvent {
  public int tabId;

  public TabReselectEvent(int tabId){
    this.tabId = tabId;
  }
}
