package app.voice;

public final class ServiceContinuation extends U2.c_2 {
    public VoiceSession service;

    public Object result;

    public int label;

    public final VoiceSession host;

    public ServiceContinuation(VoiceSession host, U2.c_2 completion) {
        super(completion);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Setting the sign bit marks a resumption, so startListening continues from label.
        return this.host.startListening(this);
    }
}
