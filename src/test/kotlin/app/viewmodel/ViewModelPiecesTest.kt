package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.Job
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.coroutines.EmptyCoroutineContext

class ViewModelPiecesTest {
    class Counter : ViewModel()

    @Test
    fun closeCancelsTheScopesJobAndTheFactoryBuildsTheAskedClass() {
        val job = Job()
        CoroutineScopeCloseable(job).use { assertTrue(it.coroutineContext === job) }
        assertTrue(job.isCancelled)
        CoroutineScopeCloseable(EmptyCoroutineContext).close()
        assertTrue(ViewModelFactory.instance.create(Counter::class, CreationExtras.Empty) is Counter)
    }
}
