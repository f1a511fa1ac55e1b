package com.velvoto.onion.bus;

final class PostTask implements Runnable {
  final MainThreadBus bus;
  final Object event;

  PostTask(MainThreadBus bus, Object event) {
    this.bus = bus;
    this.event = event;
  }

  @Override
  public void run() {
    // Runs on the main looper, so this call goes straight to super.post without reposting.
    bus.post(event);
  }
}
