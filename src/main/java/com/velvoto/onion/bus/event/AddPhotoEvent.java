/*
 * Carries no data; subscribers react to this event type alone.
 */
package com.velvoto.onion.bus.event;

public final class AddPhotoEvent {}
