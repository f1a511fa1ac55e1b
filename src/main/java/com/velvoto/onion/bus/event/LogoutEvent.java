/*
 * An empty event class; its type alone is the message.
 */
package com.velvoto.onion.bus.event;

public final class LogoutEvent {}
