/*
 * Holds one model-pack state carrying a required step and an optional progress value; two states
 * are equal when both step and progress match, and a null progress equals only another null.
 */
package app.voice;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadingState extends ModelPackState {
    public final String step;
    public final Float progress;

    public DownloadingState(String step, Float progress) {
        Intrinsics.checkNotNullParameter(step, "step");
        this.step = step;
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadingState)) {
            return false;
        }
        DownloadingState downloading = (DownloadingState) o;
        return Intrinsics.areEqual(this.step, downloading.step) && Intrinsics.areEqual(this.progress, downloading.progress);
    }

    @Override
    public final int hashCode() {
        // Example: a step hash h with null progress gives 31·h, and a non-null progress adds its
        // own hash to that.
        int hash = this.step.hashCode() * 31;
        Float progress = this.progress;
        return hash + (progress == null ? 0 : progress.hashCode());
    }

    @Override
    public final String toString() {
        return "Downloading(step=" + this.step + ", progress=" + this.progress + ")";
    }
}
