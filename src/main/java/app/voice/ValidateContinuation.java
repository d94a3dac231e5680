package app.voice;

public final class ValidateContinuation extends U2.c_2 {

    public A4.d_2 request;

    public VoiceSession service;

    public Object result;

    public int label;

    public final VoiceSession host;

    public ValidateContinuation(VoiceSession host, U2.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Setting the sign bit marks a resumption, so initEngines continues from label with the
        // saved fields.
        return this.host.initEngines(this);
    }
}
