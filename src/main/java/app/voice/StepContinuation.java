package app.voice;

public final class StepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public kotlinx.coroutines.CoroutineDispatcher session;

    public Object result;

    public int label;

    public final VoiceSession host;

    public StepContinuation(VoiceSession host, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Setting the sign bit marks a resumption, so ensureModelPack picks up from label.
        return this.host.ensureModelPack(this);
    }
}
