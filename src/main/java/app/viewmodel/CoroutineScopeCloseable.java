/*
 * Wraps a given coroutine context as a scope that can be closed, for example by
 * try-with-resources; closing cancels the Job found in that context, and with it the coroutines
 * started as its children.
 */
package app.viewmodel;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeCloseable implements AutoCloseable, CoroutineScope {

    public final CoroutineContext coroutineContext;

    public CoroutineScopeCloseable(CoroutineContext coroutineContext) {
        // A null context fails here, at construction, rather than later when the scope is used.
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.coroutineContext = coroutineContext;
    }

    /**
     * Cancels the context's Job with a null cause; a context without one makes close do
     * nothing.
     */
    @Override
    public final void close() {
        Job job = (Job) this.coroutineContext.get(Job.Key);
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
