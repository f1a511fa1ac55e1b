package com.facebook.imagepipeline.producers;

final class z implements bolts.j {
    final x g;
    final cb a;
    final String b;
    final o c;
    final com.facebook.imagepipeline.d.g d;
    final com.facebook.cache.common.a e;
    final bz f;

    z(x producer, cb listener, String requestId, o consumer, com.facebook.imagepipeline.d.g diskCache, com.facebook.cache.common.a cacheKey, bz producerContext) {
        this.g = producer;
        this.a = listener;
        this.b = requestId;
        this.c = consumer;
        this.d = diskCache;
        this.e = cacheKey;
        this.f = producerContext;
    }

    @Override
    public final Object a(bolts.k task) {
        // Cancellation is checked before failure because a task that failed with a
        // CancellationException counts as cancelled, not failed.
        if (x.access$3000(task)) {
            this.a.b(this.b, "DiskCacheProducer", null);
            this.c.b();
        } else if (task.c()) {
            // A failed read is reported and then handled the same way as a miss.
            this.a.a(this.b, "DiskCacheProducer", task.e(), null);
            this.g.a(this.c, new ab(this.g, this.c, this.d, this.e), this.f);
        } else {
            com.facebook.imagepipeline.g.d cachedReference = (com.facebook.imagepipeline.g.d) task.d();
            if (cachedReference != null) {
                this.a.a(this.b, "DiskCacheProducer", x.a(this.a, this.b, true));
                // Progress is set to complete before the final result is delivered.
                this.c.b(1.0f);
                this.c.b(cachedReference, true);
                // Closed only after the consumer's call has returned, since this callback obtained
                // the reference.
                cachedReference.close();
            } else {
                this.a.a(this.b, "DiskCacheProducer", x.a(this.a, this.b, false));
                this.g.a(this.c, new ab(this.g, this.c, this.d, this.e), this.f);
            }
        }
        return null;
    }
}
