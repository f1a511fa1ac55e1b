/*
 * Attached with continueWithTask after the first cache read, so the Task it returns becomes the
 * one FinishDiskReadsContinuation receives. It either starts a read of the other cache or hands
 * the first task through unchanged.
 */
package com.facebook.imagepipeline.producers;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.BufferedDiskCache;

import java.util.concurrent.atomic.AtomicBoolean;

import bolts.Continuation;
import bolts.Task;

// Looks in the other cache when the first lookup failed or found nothing.
final class SecondCacheReadContinuation implements Continuation {
    final DiskCacheProducer producer;
    final BufferedDiskCache fallbackCache;
    final CacheKey cacheKey;
    final AtomicBoolean isCancelled;

    SecondCacheReadContinuation(DiskCacheProducer producer, BufferedDiskCache fallbackCache, CacheKey cacheKey, AtomicBoolean isCancelled) {
        this.producer = producer;
        this.fallbackCache = fallbackCache;
        this.cacheKey = cacheKey;
        this.isCancelled = isCancelled;
    }

    /**
     * For example, a hit in the first cache returns that same task, so its image reaches the
     * finish step without a second read.
     */
    @Override
    public final Object then(Task task) {
        // A cancelled task passes through unchanged; only a failure or a null result starts the
        // fallback lookup with the same key and cancel flag.
        return !DiskCacheProducer.isTaskCancelled(task) && (task.isFaulted() || task.getResult() == null) ? this.fallbackCache.get(this.cacheKey, this.isCancelled) : task;
    }
}
