/*
 * Event value object holding two URL strings in constructor order; neither is checked, and both
 * fields stay writable.
 */
package com.velvoto.onion.bus.event;

/**
 * bigUrl holds the screen-width avatar URL and smallUrl the header-sized one.
 */
public final class ShowAvatarEvent {
  public String bigUrl;
  public String smallUrl;

  public ShowAvatarEvent(String bigUrl, String smallUrl){
    this.bigUrl = bigUrl;
    this.smallUrl = smallUrl;
  }
}
