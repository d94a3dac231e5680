/*
 * Carries the resume value and state label of a suspended ActionRunner.runAction; on resume it
 * sets the label's sign bit and re-enters runAction with itself.
 */
package app.ui.semantics;

public final class ActionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;

    public int label;

    public ActionContinuation(kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ActionRunner.runAction(null, null, this);
    }
}
