/*
 * Gives the outcome of checking a model pack: a pass flag plus a report text that the download
 * coroutine logs and puts into its failure message.
 */
package app.voice;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationResult {
    public final boolean ok;

    public final String report;

    /**
     * The report comes first in the parameters, although the ok field is declared first.
     */
    public ValidationResult(String report, boolean ok) {
        this.ok = ok;
        this.report = report;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidationResult)) {
            return false;
        }
        ValidationResult validationResult = (ValidationResult) obj;
        return this.ok == validationResult.ok && Intrinsics.areEqual(this.report, validationResult.report);
    }

    public final int hashCode() {
        // Example: ok true adds 1231·31 to the report's hash, and ok false adds 1237·31.
        return this.report.hashCode() + (Boolean.hashCode(this.ok) * 31);
    }

    public final String toString() {
        return "ValidationResult(ok=" + this.ok + ", report=" + this.report + ")";
    }
}
