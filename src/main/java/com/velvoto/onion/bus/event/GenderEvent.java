/*
 * Plain event value object with one public, writable int field.
 */
package com.velvoto.onion.bus.event;

/**
 * Carries one int gender. No range check is made here.
 */
public final class GenderEvent {
  public int gender;

  public GenderEvent(int gender){
    this.gender = gender;
  }
}
