/*
 * Event value object bundling two login strings; both fields stay public and writable after
 * construction.
 */
package com.velvoto.onion.bus.event;

/**
 * Holds the mobile number and the captcha in caller order. Neither one is checked.
 */
public final class MobileLoginEvent {
  public String mobile;
  public String captcha;

  public MobileLoginEvent(String mobile, String captcha){
    this.mobile = mobile;
    this.captcha = captcha;
  }
}
