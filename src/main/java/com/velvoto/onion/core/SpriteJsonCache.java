/*
 * LRU cache of sprite JSON text, holding at most seven entries.
 */
package com.velvoto.onion.core;

public final class SpriteJsonCache extends android.support.v4.util.LruCache<String, String> {
    public SpriteJsonCache() {
        super(7);
    }
}
