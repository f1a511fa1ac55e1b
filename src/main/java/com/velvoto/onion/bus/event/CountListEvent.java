package com.velvoto.onion.bus.event;

import java.util.List;

/**
 * Nothing ties count to uuids.size(). The list may also be null.
 */
public final class CountListEvent {
  public int count;
  public List<String> uuids;

  public CountListEvent(int count, List<String> uuids){
    this.count = count;
    this.uuids = uuids;
  }
}
