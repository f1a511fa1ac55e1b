/*
 * Shares one static bus whose posts are delivered on the main thread.
 */
package com.velvoto.onion.bus;

public final class EventBus {
  private static final com.squareup.otto.Bus bus = new MainThreadBus();

  private EventBus() {
  }

  public static com.squareup.otto.Bus getBus() {
    return bus;
  }
}
