/*
 * Holds no fields; posting it only signals by its type.
 */
package com.velvoto.onion.bus.event;

public final class EmptyEvent {}
