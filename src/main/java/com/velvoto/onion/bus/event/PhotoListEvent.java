/*
 * Event pairing an index with a list of uuid strings; the list reference is stored, not copied, so
 * later edits to it show through.
 */
package com.velvoto.onion.bus.event;

import java.util.List;

/**
 * Nothing ties position to uuids.size(). The list may also be null.
 */
public final class PhotoListEvent {
  public int position;
  public List<String> uuids;

  public PhotoListEvent(int position, List<String> uuids){
    this.position = position;
    this.uuids = uuids;
  }
}
