package app.voice;

import s4.o0_2;

public final class StepContinuation extends U2.c_2 {

    public o0_2 session;

    public Object result;

    public int label;

    public final VoiceSession host;

    public StepContinuation(VoiceSession host, U2.c_2 completion) {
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
