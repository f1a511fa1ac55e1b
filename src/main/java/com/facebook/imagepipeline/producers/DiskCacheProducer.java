/*
 * Reads an encoded image from disk cache before falling back to the next producer. produceResults
 * either reads the one cache that the request's image type picks or, when the threshold is
 * positive, orders both caches by which already holds the key and chains a second read through
 * SecondCacheReadContinuation. FinishDiskReadsContinuation then reports the outcome. On a miss or
 * failure it calls back into maybeStartInputProducer, which ends the request with null or runs the
 * next producer. One AtomicBoolean per request is shared by the cache reads and the cancellation
 * callbacks.
 */
package com.facebook.imagepipeline.producers;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.ImmutableMap;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import bolts.Task;

/**
 * Disk cache read producer.
 */
public final class DiskCacheProducer implements Producer<EncodedImage> {
    /**
     * mDefaultBufferedDiskCache is the default cache and mSmallImageBufferedDiskCache the
     * small-image cache, in the constructor's order.
     */
    final BufferedDiskCache mDefaultBufferedDiskCache;
    final BufferedDiskCache mSmallImageBufferedDiskCache;
    /**
     * Builds the single encoded key for a request; every containsSync check, cache read and miss
     * path uses that same key.
     */
    private final CacheKeyFactory mCacheKeyFactory;
    /**
     * Only maybeStartInputProducer calls this producer.
     */
    private final Producer<EncodedImage> mInputProducer;
    final int mForceSmallCacheThresholdBytes;
    final boolean mChooseCacheByImageSize;

    // True when the task was cancelled or failed with a cancellation.
    static boolean isTaskCancelled(Task task) {
        // Because && binds tighter than ||, a faulted task counts as cancelled only when its error
        // is a CancellationException. Any other error goes to the failure path.
        return task.isCancelled() || task.isFaulted() && task.getError() instanceof CancellationException;
    }

    /**
     * @param cacheKeyFactory generates the cache key for a request.
     * @param inputProducer the next producer in the chain.
     */
    public DiskCacheProducer(BufferedDiskCache defaultCache, BufferedDiskCache smallImageCache, CacheKeyFactory cacheKeyFactory, Producer<EncodedImage> inputProducer, int forceSmallCacheThresholdBytes) {
        this.mDefaultBufferedDiskCache = defaultCache;
        this.mSmallImageBufferedDiskCache = smallImageCache;
        this.mCacheKeyFactory = cacheKeyFactory;
        this.mInputProducer = inputProducer;
        this.mForceSmallCacheThresholdBytes = forceSmallCacheThresholdBytes;
        // A positive threshold turns on the two-cache lookup; zero or a negative threshold reads
        // only the cache the request picks.
        this.mChooseCacheByImageSize = forceSmallCacheThresholdBytes > 0;
    }

    @Override
    public final void produceResults(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
        ImageRequest request = producerContext.getImageRequest();
        // When request.isDiskCacheEnabled() is false, no disk cache is read and the request goes on
        // exactly as after a cache miss.
        if (!request.isDiskCacheEnabled()) {
            maybeStartInputProducer(consumer, consumer, producerContext);
            return;
        } else {
            // The start event is reported only here. The skip path above reports neither a start
            // nor a finish.
            producerContext.getListener().onProducerStart(producerContext.getId(), "DiskCacheProducer");
            CacheKey cacheKey = this.mCacheKeyFactory.getEncodedCacheKey(request);
            // SMALL requests use the small-image cache and every other choice uses the default
            // cache; this is also the cache handed on for the miss path.
            BufferedDiskCache diskCache = request.getImageType() == ImageRequest.ImageType.SMALL ? this.mSmallImageBufferedDiskCache : this.mDefaultBufferedDiskCache;
            // A new flag is made for each request and passed to every cache read and to the
            // callbacks added at the end, so all of them share one cancellation state.
            AtomicBoolean isCancelled = new AtomicBoolean(false);

            Task diskLookupTask;

            if (this.mChooseCacheByImageSize) {
                // Both checks finish before either read starts, and their answers only decide the
                // order; both caches can still be read.
                boolean isInSmallCache = this.mSmallImageBufferedDiskCache.containsSync(cacheKey);
                boolean isInDefaultCache = this.mDefaultBufferedDiskCache.containsSync(cacheKey);

                BufferedDiskCache firstCache;
                BufferedDiskCache secondCache;

                // The default cache goes first only when the key is in it and not in the small
                // cache; in every other case, including both or neither, the small cache goes
                // first.
                if (!isInSmallCache && isInDefaultCache) {
                    firstCache = this.mDefaultBufferedDiskCache;
                    secondCache = this.mSmallImageBufferedDiskCache;
                } else {
                    firstCache = this.mSmallImageBufferedDiskCache;
                    secondCache = this.mDefaultBufferedDiskCache;
                }

                // The second cache is read only when the first lookup failed or found nothing,
                // never after a cancellation.
                diskLookupTask = firstCache.get(cacheKey, isCancelled).continueWithTask(new SecondCacheReadContinuation(this, secondCache, cacheKey, isCancelled));
            } else {
                // With the size choice off, only the request-type cache is read and there is no
                // second attempt.
                diskLookupTask = diskCache.get(cacheKey, isCancelled);
            }

            String requestId = producerContext.getId();
            ProducerListener listener = producerContext.getListener();
            // continueWith runs the continuation whether the lookup succeeded, failed or was
            // cancelled, so each request ends in exactly one branch of its then method.
            diskLookupTask.continueWith(new FinishDiskReadsContinuation(this, listener, requestId, consumer, diskCache, cacheKey, producerContext));

            // The callbacks are added after the reads have started, and they get the same flag
            // object that the reads were given.
            producerContext.addCallbacks(new DiskReadCancellationCallbacks(this, isCancelled));
        }
    }

    /**
     * Runs on a skip or a miss: inputConsumer receives the next producer's output, and
     * resultConsumer receives the empty result.
     */
    final void maybeStartInputProducer(Consumer<EncodedImage> resultConsumer, Consumer<EncodedImage> inputConsumer, ProducerContext context) {
        // A lowest permitted level of DISK_CACHE or above ends the request with a null final
        // result instead of asking the next producer.
        if (context.getLowestPermittedRequestLevel().getValue() >= ImageRequest.RequestLevel.DISK_CACHE.getValue()) {
            // The null result goes to resultConsumer, which on the miss path is the caller's
            // consumer rather than the DiskCacheConsumer wrapper.
            resultConsumer.onNewResult(null, true);
            return;
        }

        // Output from the next producer goes to inputConsumer. On the skip path this is the
        // caller's own consumer; on the miss path it is a DiskCacheConsumer.
        this.mInputProducer.produceResults(inputConsumer, context);
    }

    static Map<String, String> getExtraMap(ProducerListener listener, String requestId, boolean isCacheHit) {
        // Returns null when the listener wants no extra data for this request, so the map is built
        // only when it will be used.
        if (!listener.requiresExtraMap(requestId)) {
            return null;
        }
        // The map's single value is the string true or false; a miss, for example, gives false.
        return ImmutableMap.of("cached_value_found", String.valueOf(isCacheHit));
    }
}
