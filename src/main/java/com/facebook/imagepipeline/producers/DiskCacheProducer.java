package com.facebook.imagepipeline.producers;

import com.facebook.common.internal.ImmutableMap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Disk cache read producer.
 */
public final class x implements by<com.facebook.imagepipeline.g.d> {
    /**
     * a is the default cache and b the small-image cache, in the constructor's order.
     */
    final com.facebook.imagepipeline.d.g a;
    final com.facebook.imagepipeline.d.g b;
    private final com.facebook.imagepipeline.d.m e;
    private final by<com.facebook.imagepipeline.g.d> f;
    final int d;
    final boolean c;

    // True when the task was cancelled or failed with a cancellation.
    static boolean access$3000(bolts.k task) {
        return task.b() || task.c() && task.e() instanceof CancellationException;
    }

    /**
     * @param cacheKeyFactory generates the cache key for a request.
     * @param inputProducer the next producer in the chain.
     */
    public x(com.facebook.imagepipeline.d.g defaultCache, com.facebook.imagepipeline.d.g smallImageCache, com.facebook.imagepipeline.d.m cacheKeyFactory, by<com.facebook.imagepipeline.g.d> inputProducer, int cacheCount) {
        this.a = defaultCache;
        this.b = smallImageCache;
        this.e = cacheKeyFactory;
        this.f = inputProducer;
        this.d = cacheCount;
        // A positive cache count turns on the two-cache lookup; zero or a negative count reads
        // only the cache the request picks.
        this.c = cacheCount > 0;
    }

    @Override
    public final void a(o<com.facebook.imagepipeline.g.d> consumer, bz producerContext) {
        ImageRequest request = producerContext.a();
        // When request.j is false, no disk cache is read and the request goes on exactly as after
        // a cache miss.
        if (!request.j) {
            a(consumer, consumer, producerContext);
            return;
        } else {
            producerContext.c().a(producerContext.b(), "DiskCacheProducer");
            com.facebook.cache.common.a cacheKey = this.e.a(request);
            // SMALL requests use the small-image cache and every other choice uses the default
            // cache; this is also the cache handed on for the miss path.
            com.facebook.imagepipeline.d.g diskCache = request.a == ImageRequest.CacheChoice.SMALL ? this.b : this.a;
            AtomicBoolean isCancelled = new AtomicBoolean(false);

            bolts.k diskLookupTask;

            if (this.c) {
                boolean isInSmallCache = this.b.a(cacheKey);
                boolean isInDefaultCache = this.a.a(cacheKey);

                com.facebook.imagepipeline.d.g firstCache;
                com.facebook.imagepipeline.d.g secondCache;

                // The default cache goes first only when the key is in it and not in the small
                // cache; in every other case, including both or neither, the small cache goes
                // first.
                if (!isInSmallCache && isInDefaultCache) {
                    firstCache = this.a;
                    secondCache = this.b;
                } else {
                    firstCache = this.b;
                    secondCache = this.a;
                }

                // The second cache is read only when the first lookup failed or found nothing,
                // never after a cancellation.
                diskLookupTask = firstCache.a(cacheKey, isCancelled).b(new y(this, secondCache, cacheKey, isCancelled));
            } else {
                diskLookupTask = diskCache.a(cacheKey, isCancelled);
            }

            String requestId = producerContext.b();
            cb listener = producerContext.c();
            diskLookupTask.a(new z(this, listener, requestId, consumer, diskCache, cacheKey, producerContext));

            producerContext.a(new aa(this, isCancelled));
        }
    }

    /**
     * Runs on a skip or a miss: inputConsumer receives the next producer's output, and
     * resultConsumer receives the empty result.
     */
    final void a(o<com.facebook.imagepipeline.g.d> resultConsumer, o<com.facebook.imagepipeline.g.d> inputConsumer, bz context) {
        // A lowest permitted level of DISK_CACHE or above ends the request with a null final
        // result instead of asking the next producer.
        if (context.e().getValue() >= ImageRequest.RequestLevel.DISK_CACHE.getValue()) {
            resultConsumer.b(null, true);
            return;
        }

        this.f.a(inputConsumer, context);
    }

    static Map<String, String> a(cb listener, String requestId, boolean isCacheHit) {
        // Returns null when the listener wants no extra data for this request, so the map is built
        // only when it will be used.
        if (!listener.b(requestId)) {
            return null;
        }
        return ImmutableMap.of("cached_value_found", String.valueOf(isCacheHit));
    }
}
