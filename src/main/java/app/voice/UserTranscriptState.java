package app.voice;

/**
 * Value type: transcripts with equal text are equal and hash alike, so identical text compares
 * equal.
 */
public final class UserTranscriptState extends ChatRequest {

    public final String text;

    public UserTranscriptState(String text) {
        this.text = text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserTranscriptState)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, ((UserTranscriptState) obj).text)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        return "UserTranscript(text=" + this.text + ")";
    }
}
