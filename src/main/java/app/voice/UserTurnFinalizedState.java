package app.voice;

/**
 * Value type keyed only on text, which is checked non-null on construction; equal texts give equal
 * states.
 */
public final class UserTurnFinalizedState extends ChatRequest {

    public final String text;

    public UserTurnFinalizedState(String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserTurnFinalizedState)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.text, ((UserTurnFinalizedState) obj).text)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        return "UserTurnFinalized(text=" + this.text + ")";
    }
}
