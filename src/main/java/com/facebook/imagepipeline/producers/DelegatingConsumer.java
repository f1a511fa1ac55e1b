package com.facebook.imagepipeline.producers;

/**
 * Passes failure, cancellation and progress on to the consumer on the next level.
 */
public abstract class DelegatingConsumer<I, O> extends BaseConsumer<I> {
    /**
     * Receives every failure, cancellation and progress call made on this consumer, passed through
     * unchanged.
     */
    final Consumer<O> mConsumer;

    public DelegatingConsumer(Consumer<O> consumer) {
        // The reference is stored with no null check, so a null consumer only fails on the first
        // call that is forwarded to it.
        this.mConsumer = consumer;
    }

    @Override
    protected void onFailureImpl(Throwable t) {
        this.mConsumer.onFailure(t);
    }

    @Override
    protected void onCancellationImpl() {
        this.mConsumer.onCancellation();
    }

    @Override
    protected void onProgressUpdateImpl(float progress) {
        this.mConsumer.onProgressUpdate(progress);
    }
}
