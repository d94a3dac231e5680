/*
 * Holds one chat request value carrying an error message; equality, hash and text form all come
 * from that message alone.
 */
package app.voice;

import B.Y_2;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorState extends ChatRequest {

    public final String message;

    public ErrorState(String message) {
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorState)) {
            return false;
        }
        // Intrinsics.areEqual compares with equals and treats two nulls as equal.
        if (!Intrinsics.areEqual(this.message, ((ErrorState) obj).message)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return Y_2.s(new StringBuilder("Error(message="), this.message, ")");
    }
}
