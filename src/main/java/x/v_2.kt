package x

/** androidx.compose.foundation.lazy.LazyListState. */
typealias v_2 = androidx.compose.foundation.lazy.LazyListState
