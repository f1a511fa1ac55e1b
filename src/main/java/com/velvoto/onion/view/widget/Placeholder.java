package com.velvoto.onion.view.widget;

/**
 * Declares no members, and being final it cannot be subclassed.
 */
final class Placeholder {
}
