package runtime

import androidx.compose.runtime.MutableState
import functions.SuspendFunction2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** The producer of collectAsState: copies each value of [flow] into the state, in [context]. */
class StateFlowCollector(
    private val context: CoroutineContext,
    private val flow: Flow<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : SuspendFunction2<MutableState<Any?>, Unit> {
    override suspend fun invoke(state: MutableState<Any?>) = withContext(context) { flow.collect { state.value = it } }
}

/** The effect of produceState: runs [producer] on [state] until the effect leaves the composition. */
class ChatEffect(
    private val producer: suspend (MutableState<Any?>) -> Unit,
    private val state: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : SuspendFunction2<CoroutineScope, Unit> {
    override suspend fun invoke(scope: CoroutineScope) = producer(state)
}
