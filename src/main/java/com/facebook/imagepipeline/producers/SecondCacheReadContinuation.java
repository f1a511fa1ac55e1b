package com.facebook.imagepipeline.producers;

import java.util.concurrent.atomic.AtomicBoolean;

// Looks in the other cache when the first lookup failed or found nothing.
final class y implements bolts.j {
    final x d;
    final com.facebook.imagepipeline.d.g a;
    final com.facebook.cache.common.a b;
    final AtomicBoolean c;

    y(x producer, com.facebook.imagepipeline.d.g fallbackCache, com.facebook.cache.common.a cacheKey, AtomicBoolean isCancelled) {
        this.d = producer;
        this.a = fallbackCache;
        this.b = cacheKey;
        this.c = isCancelled;
    }

    @Override
    public final Object a(bolts.k task) {
        // A cancelled task passes through unchanged; only a failure or a null result starts the
        // fallback lookup with the same key and cancel flag.
        return !x.access$3000(task) && (task.c() || task.d() == null) ? this.a.a(this.b, this.c) : task;
    }
}
