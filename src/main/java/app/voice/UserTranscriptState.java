/*
 * Holds one chat request value carrying a user transcript text; equality, hash and text form
 * depend on that text alone, and the constructor takes it without a null check.
 */
package app.voice;

import B.Y_2;
import kotlin.jvm.internal.Intrinsics;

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
        // Intrinsics.areEqual compares with equals and treats two nulls as equal.
        if (!Intrinsics.areEqual(this.text, ((UserTranscriptState) obj).text)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        return Y_2.s(new StringBuilder("UserTranscript(text="), this.text, ")");
    }
}
