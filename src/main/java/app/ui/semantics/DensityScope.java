/*
 * Supplies a motion duration scale as a coroutine context element, read from a snapshot float
 * state that starts at 1.0, so each getScaleFactor call returns the state's current value.
 */
package app.ui.semantics;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class DensityScope implements androidx.compose.ui.MotionDurationScale {
    public final MutableFloatState density = PrimitiveSnapshotStateKt.mutableFloatStateOf(1.0F);

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public final float getScaleFactor() {
        return this.density.getFloatValue();
    }

    /**
     * Folding a single element applies the operation once, to the initial value and this element.
     */
    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }
}
