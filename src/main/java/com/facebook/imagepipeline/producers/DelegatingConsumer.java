package com.facebook.imagepipeline.producers;

/**
 * Passes failure, cancellation and progress on to the consumer on the next level.
 */
public abstract class w<I, O> extends d<I> {
    /**
     * Receives every failure, cancellation and progress call made on this consumer, passed through
     * unchanged.
     */
    final o<O> e;

    public w(o<O> consumer) {
        this.e = consumer;
    }

    @Override
    protected void a(Throwable t) {
        this.e.b(t);
    }

    @Override
    protected void a() {
        this.e.b();
    }

    @Override
    protected void a(float progress) {
        this.e.b(progress);
    }
}
