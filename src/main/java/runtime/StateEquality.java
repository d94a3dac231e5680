package runtime;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

/** The runtime's structuralEqualityPolicy(), the default policy of mutableStateOf. */
public final class StateEquality {
    public static final SnapshotMutationPolicy Default = SnapshotStateKt.structuralEqualityPolicy();

    private StateEquality() {}
}
