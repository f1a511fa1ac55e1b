/*
 * Event value object pairing an int channel code with a Topic reference, stored as passed, not
 * copied.
 */
package com.velvoto.onion.bus.event;

import com.velvoto.onion.model.Topic;

/**
 * Pairs an int channel with a Topic. Neither value is validated.
 */
public final class TopicShareEvent {
  public int channel;
  public Topic topic;

  public TopicShareEvent(int channel, Topic topic) {
    this.channel = channel;
    this.topic = topic;
  }
}
