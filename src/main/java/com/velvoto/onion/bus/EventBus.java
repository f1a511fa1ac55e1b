package com.velvoto.onion.bus;

public final class EventBus {
  /**
   * One bus for the whole process. Because it is a MainThreadBus, posts from background threads
   * move to the main thread.
   */
  private static final com.a.a.b bus = new MainThreadBus();

  private EventBus() {
  }

  public static com.a.a.b getBus() {
    return bus;
  }
}
