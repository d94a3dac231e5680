/*
 * Holds one chat request value carrying a single non-null step string; equality and hash depend
 * only on that step, and its text form is labelled ModelsDownload rather than after the class
 * name.
 */
package app.voice;

import B.Y_2;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadStepState extends ChatRequest {
    public final String step;

    public DownloadStepState(String step) {
        // A null step throws here, which lets hashCode read the step without a check.
        Intrinsics.checkNotNullParameter(step, "step");
        this.step = step;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadStepState)) {
            return false;
        }
        DownloadStepState modelsDownload = (DownloadStepState) o;
        return Intrinsics.areEqual(this.step, modelsDownload.step);
    }

    @Override
    public final int hashCode() {
        return this.step.hashCode();
    }

    @Override
    public final String toString() {
        return Y_2.s(new StringBuilder("ModelsDownload(step="), this.step, ")");
    }
}
