/*
 * Both runners follow the same two-step state machine and differ only in their continuation class.
 * Label 0 means the action has not run yet, and label 1 means it was started.
 */
package app.ui.semantics;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Runs a suspending action (a {@code suspend (arg) -> Any?}) on its argument and completes with
 * Unit once the action has finished. While the action is suspended its state is kept in an
 * ActionContinuation (runAction) or a SecondaryActionContinuation (runSecondaryAction), which
 * resume here.
 */
public final class ActionRunner {
    private ActionRunner() {
    }

    public static Object runAction(Object action, Object argument, Continuation<Object> completion) {
        ActionContinuation state;
        // A continuation of this class with the sign bit set in label comes back on resumption and
        // is reused; subtracting MIN_VALUE clears the bit, so 0x80000001 becomes 1. Any other
        // completion is wrapped in a new continuation.
        if (completion instanceof ActionContinuation && (((ActionContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (ActionContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ActionContinuation(completion);
        }
        if (state.label == 0) {
            state.label = 1;
            Object result = ((Function2<Object, Continuation<Object>, Object>) action).invoke(argument, state);
            // A suspended action returns COROUTINE_SUSPENDED up the chain; an action that finishes
            // at once falls through to Unit.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else {
            // On resumption after a suspension, a failed action's exception is rethrown; otherwise
            // Unit is returned and the action's own result is dropped.
            ResultKt.throwOnFailure(state.result);
        }
        return Unit.INSTANCE;
    }

    public static Object runSecondaryAction(Object action, Object argument, Continuation<Object> completion) {
        SecondaryActionContinuation state;
        if (completion instanceof SecondaryActionContinuation && (((SecondaryActionContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (SecondaryActionContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new SecondaryActionContinuation(completion);
        }
        if (state.label == 0) {
            state.label = 1;
            Object result = ((Function2<Object, Continuation<Object>, Object>) action).invoke(argument, state);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else {
            ResultKt.throwOnFailure(state.result);
        }
        return Unit.INSTANCE;
    }
}
