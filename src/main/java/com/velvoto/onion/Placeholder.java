/*
 * Empty final class with no fields or methods.
 */
package com.velvoto.onion;

public final class Placeholder {
}
