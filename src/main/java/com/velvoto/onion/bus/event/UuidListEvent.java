/*
 * Wraps the caller's list of UUID strings as is, without copying.
 */
package com.velvoto.onion.bus.event;

import java.util.List;

public final class UuidListEvent {
  public List<String> uuids;

  public UuidListEvent(List<String> uuids){
    this.uuids = uuids;
  }
}
