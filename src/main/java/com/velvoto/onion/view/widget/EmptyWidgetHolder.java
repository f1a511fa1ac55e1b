/*
 * Declares a package-private final class with no members or behaviour.
 */
package com.velvoto.onion.view.widget;

final class EmptyWidgetHolder {
}
