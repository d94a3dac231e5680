/*
 * Holds the suspended state of VoiceSession.initEngines, including a saved mutex and session; on
 * resume it records the value, sets the label's sign bit and calls initEngines on the host with
 * itself.
 */
package app.voice;

public final class ValidateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public kotlinx.coroutines.sync.Mutex request;

    public VoiceSession service;

    public Object result;

    public int label;

    public final VoiceSession host;

    public ValidateContinuation(VoiceSession host, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.host.initEngines(this);
    }
}
