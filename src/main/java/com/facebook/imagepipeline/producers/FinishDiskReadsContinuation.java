/*
 * Runs once the disk lookup task has ended and turns its outcome into exactly one listener finish
 * event plus the matching consumer calls. A cancellation is passed on, and a hit is delivered as
 * the final result. A failure or a miss goes back to DiskCacheProducer.maybeStartInputProducer
 * with a new DiskCacheConsumer, built from the request-type cache and the key.
 */
package com.facebook.imagepipeline.producers;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.BufferedDiskCache;
import com.facebook.imagepipeline.image.EncodedImage;

import bolts.Continuation;
import bolts.Task;

final class FinishDiskReadsContinuation implements Continuation {
    final DiskCacheProducer producer;
    final ProducerListener listener;
    final String requestId;
    final Consumer consumer;
    final BufferedDiskCache diskCache;
    final CacheKey cacheKey;
    /**
     * Kept so it can be handed to maybeStartInputProducer, which reads its lowest permitted
     * request level.
     */
    final ProducerContext producerContext;

    FinishDiskReadsContinuation(DiskCacheProducer producer, ProducerListener listener, String requestId, Consumer consumer, BufferedDiskCache diskCache, CacheKey cacheKey, ProducerContext producerContext) {
        this.producer = producer;
        this.listener = listener;
        this.requestId = requestId;
        this.consumer = consumer;
        this.diskCache = diskCache;
        this.cacheKey = cacheKey;
        this.producerContext = producerContext;
    }

    @Override
    public final Object then(Task task) {
        // Cancellation is checked before failure because a task that failed with a
        // CancellationException counts as cancelled, not failed.
        if (DiskCacheProducer.isTaskCancelled(task)) {
            this.listener.onProducerFinishWithCancellation(this.requestId, "DiskCacheProducer", null);
            this.consumer.onCancellation();
        } else if (task.isFaulted()) {
            // A failed read is reported and then handled the same way as a miss.
            this.listener.onProducerFinishWithFailure(this.requestId, "DiskCacheProducer", task.getError(), null);
            // If the request may not go past disk, the original consumer gets a null final result;
            // otherwise the next producer's output goes through the new DiskCacheConsumer.
            this.producer.maybeStartInputProducer(this.consumer, new DiskCacheConsumer(this.producer, this.consumer, this.diskCache, this.cacheKey), this.producerContext);
        } else {
            EncodedImage cachedReference = (EncodedImage) task.getResult();
            if (cachedReference != null) {
                // A hit is reported with cached_value_found set to true, when the listener asks
                // for extras.
                this.listener.onProducerFinishWithSuccess(this.requestId, "DiskCacheProducer", DiskCacheProducer.getExtraMap(this.listener, this.requestId, true));
                // Progress is set to complete before the final result is delivered.
                this.consumer.onProgressUpdate(1.0f);
                this.consumer.onNewResult(cachedReference, true);
                // Closed only after the consumer's call has returned, since this callback obtained
                // the reference.
                cachedReference.close();
            } else {
                // A miss still counts as a successful finish, with cached_value_found set to
                // false.
                this.listener.onProducerFinishWithSuccess(this.requestId, "DiskCacheProducer", DiskCacheProducer.getExtraMap(this.listener, this.requestId, false));
                this.producer.maybeStartInputProducer(this.consumer, new DiskCacheConsumer(this.producer, this.consumer, this.diskCache, this.cacheKey), this.producerContext);
            }
        }
        // DiskCacheProducer discards the task that continueWith returns, so nothing reads this
        // value.
        return null;
    }
}
