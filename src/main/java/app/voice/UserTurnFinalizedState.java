package app.voice;

import B.Y_2;

/**
 * Value type keyed only on text, which is checked non-null on construction; equal texts give equal
 * states.
 */
public final class UserTurnFinalizedState extends ChatRequest {

    public final String text;

    public UserTurnFinalizedState(String text) {
        c3.l_2.e(text, "text");
        this.text = text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserTurnFinalizedState)) {
            return false;
        }
        if (!c3.l_2.a(this.text, ((UserTurnFinalizedState) obj).text)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }

    public final String toString() {
        return Y_2.s(new StringBuilder("UserTurnFinalized(text="), this.text, ")");
    }
}
