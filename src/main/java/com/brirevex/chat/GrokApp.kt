/*
 * Builds the app's shared data-layer objects once at process start and exposes them as read-only
 * properties. onCreate creates the secure store and bootstraps its session first, then builds the
 * repository, prompt loader, API client and title generator in dependency order, each taking ones
 * built before it. The voice session gets a bundle of the store, application context, a private
 * preferences file and one state flow passed both mutably and read-only.
 */
package com.brirevex.chat

import android.app.Application
import android.content.Context
import com.brirevex.chat.data.ChatRepository
import com.brirevex.chat.data.PromptLoader
import com.brirevex.chat.data.SecretVault
import com.brirevex.chat.data.SecureStore
import com.brirevex.chat.data.TitleGenerator
import com.brirevex.chat.data.XaiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import voice.VoiceDefaults
import app.voice.VoiceSession
import voicedata.VoiceDeps

/**
 * Application entry point: constructs the data-layer singletons and
 * wires them into [VoiceSession] via [VoiceDeps].
 */
class GrokApp : Application() {
    /**
     * These are assigned only in onCreate, so reading any of them before that throws.
     */
    lateinit var secureStore: SecureStore
        private set
    lateinit var chatRepository: ChatRepository
        private set
    lateinit var promptLoader: PromptLoader
        private set
    lateinit var xaiClient: XaiClient
        private set
    lateinit var titleGenerator: TitleGenerator
        private set
    lateinit var voiceSession: VoiceSession
        private set

    /** Created on first access. */
    val container: AppContainer by lazy { AppContainer(this) }

    override fun onCreate() {
        super.onCreate()
        secureStore = SecureStore(this, SecretVault(this))
        secureStore.bootstrapSession()
        chatRepository = ChatRepository(secureStore)
        promptLoader = PromptLoader(this)
        xaiClient = XaiClient(secureStore, promptLoader)
        titleGenerator = TitleGenerator(xaiClient)

        val appContext = applicationContext
        val state = MutableStateFlow(VoiceDefaults.initialState)
        val deps = VoiceDeps(
            secureStore = secureStore,
            context = appContext,
            prefs = appContext.getSharedPreferences("voice_models", Context.MODE_PRIVATE),
            state = state,
            shared = state.asStateFlow(),
        )
        val session = VoiceSession(this, deps)
        voiceSession = session
        // This runs on the session's scope, so onCreate returns without waiting for the speech
        // engine.
        session.scope.launch { session.initTtsEngine() }
    }
}
