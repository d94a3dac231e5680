/*
 * Holds the suspended state of VoiceSession.startListening, including a saved session; on resume
 * it sets the label's sign bit and calls startListening on the host with itself.
 */
package app.voice;

public final class ServiceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public VoiceSession service;

    public Object result;

    public int label;

    public final VoiceSession host;

    public ServiceContinuation(VoiceSession host, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.host.startListening(this);
    }
}
