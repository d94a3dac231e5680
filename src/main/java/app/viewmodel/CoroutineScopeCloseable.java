package app.viewmodel;

import S2.i_2;

import c3.l_2;

import s4.Y_2;
import s4.t_2;
import s4.w_2;

public final class CoroutineScopeCloseable implements AutoCloseable, w_2 {

    public final i_2 coroutineContext;

    public CoroutineScopeCloseable(i_2 coroutineContext) {
        l_2.e(coroutineContext, "coroutineContext");
        this.coroutineContext = coroutineContext;
    }

    /**
     * Cancels the element under t_2.g with a null cause; a context without one makes close do
     * nothing.
     */
    @Override
    public final void close() {
        Y_2 job = (Y_2) this.coroutineContext.k(t_2.g);
        if (job != null) {
            job.c(null);
        }
    }

    @Override
    public final i_2 i() {
        return this.coroutineContext;
    }
}
