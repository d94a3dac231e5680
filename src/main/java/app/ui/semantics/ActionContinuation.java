package app.ui.semantics;

public final class ActionContinuation extends U2.c_2 {

    public Object result;

    public int label;

    public ActionContinuation(S2.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so runAction continues from label.
        this.label |= Integer.MIN_VALUE;
        return ActionRunner.runAction(null, null, this);
    }
}
