package app.viewmodel;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;
import s4.t_2;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeCloseable implements AutoCloseable, CoroutineScope {

    public final CoroutineContext coroutineContext;

    public CoroutineScopeCloseable(CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        this.coroutineContext = coroutineContext;
    }

    /**
     * Cancels the element under t_2.g with a null cause; a context without one makes close do
     * nothing.
     */
    @Override
    public final void close() {
        Job job = (Job) this.coroutineContext.get(t_2.g);
        if (job != null) {
            job.cancel(null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }
}
