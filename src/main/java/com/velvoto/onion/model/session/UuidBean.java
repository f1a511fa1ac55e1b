/*
 * Base type requiring each subclass to report its own UUID string.
 */
package com.velvoto.onion.model.session;

public abstract class UuidBean {
  public abstract String getUuid();
}
