package com.velvoto.onion.bus.event;

import com.velvoto.onion.model.Topic;

/**
 * Pairs an int index with a Topic. Neither value is validated.
 */
public final class TopicPositionEvent {
  public int index;
  public Topic topic;

  public TopicPositionEvent(int index, Topic topic) {
    this.index = index;
    this.topic = topic;
  }
}
