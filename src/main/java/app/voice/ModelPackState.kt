package app.voice

/** Where the voice model pack stands: [NotInstalledState], [DownloadingState], [ReadyState] or [FailedState]. */
abstract class ModelPackState

/** No download has run in this process yet. */
data object NotInstalledState : ModelPackState()

/** The pack is downloaded and complete. */
object ReadyState : ModelPackState() {
    @JvmField val instance = this

    override fun toString() = "Ready"
}
