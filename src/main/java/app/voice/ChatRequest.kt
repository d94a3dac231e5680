package app.voice

/** Base of the events [VoiceSession.events] emits: the Java `*State` events and the objects below. */
abstract class ChatRequest

/** The voice events that carry no data. */
object VoiceState {
    /** The user spoke while a reply was playing; playback was interrupted. */
    data object BargeIn : ChatRequest()

    /** Listening stopped and the microphone was released. */
    data object CaptureStopped : ChatRequest()
}
