/*
 * Holds one chat request value carrying the finished text of a user turn; equality, hash and text
 * form depend on that text alone.
 */
package app.voice;

import B.Y_2;
import kotlin.jvm.internal.Intrinsics;

public final class UserTurnFinalizedState extends ChatRequest {

    public final String text;

    public UserTurnFinalizedState(String text) {
        // A null text throws here, which is why hashCode can read the text without a check.
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserTurnFinalizedState)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.text, ((UserTurnFinalizedState) obj).text)) {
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
