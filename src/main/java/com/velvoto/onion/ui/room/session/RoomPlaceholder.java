/*
 * Empty package-private class with no fields or methods.
 */
package com.velvoto.onion.ui.room.session;

final class RoomPlaceholder {
}
