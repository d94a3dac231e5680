/*
 * Holds one model-pack state with a failure message, which the model download coroutine sets when
 * any step throws; equality, hash and text form depend on the message alone.
 */
package app.voice;

import B.Y_2;
import kotlin.jvm.internal.Intrinsics;

public final class FailedState extends ModelPackState {

    public final String message;

    public FailedState(String message) {
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedState)) {
            return false;
        }
        // Intrinsics.areEqual compares with equals and counts two nulls as equal.
        if (!Intrinsics.areEqual(this.message, ((FailedState) obj).message)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return Y_2.s(new StringBuilder("Failed(message="), this.message, ")");
    }
}
