/*
 * Runs a single model pack download as a coroutine body. It creates the models directory,
 * downloads and validates the pack, and on success stores pack version 2 and publishes the ready
 * state. Any exception along the way, a failed validation included, becomes a failed state on the
 * manager, is logged and is rethrown, so the manager's state flow carries the outcome.
 */
package app.voice;

import android.content.SharedPreferences;

import com.brirevex.chat.data.SecureStore;

import models.ModelPackManager;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.Unit;

public final class ModelDownloadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ModelPackManager modelPack;

    public ModelDownloadCoroutine(ModelPackManager modelPack, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.modelPack = modelPack;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ModelDownloadCoroutine(this.modelPack, completion);
    }

    /**
     * Each call builds a fresh instance for the given completion and runs its body directly; the
     * body's return value is dropped and Unit is returned.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        ((ModelDownloadCoroutine) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ModelPackManager manager = this.modelPack;
        // A failed resume value is rethrown here, before the try, so it never reaches the failure
        // handling below.
        ResultKt.throwOnFailure(result);
        try {
            manager.modelsDir().mkdirs();
            VoiceLog.info("models_download", "bucket=" + ((SecureStore) manager.store).getS3Bucket() + " prefix=voice-models/v2");
            ModelPackManager.download(manager);
            ValidationResult validation = manager.validate();
            if (!validation.ok) {
                VoiceLog.error("models_validate", validation.report, null);
                // This throw is caught by the handler below, so an incomplete pack ends as a
                // failed state whose message starts with "Voice model pack incomplete: ".
                throw new IllegalStateException("Voice model pack incomplete: " + validation.report);
            }
            ((SharedPreferences) manager.prefs).edit().putInt("pack_version", 2).apply();
            ((MutableStateFlow) manager.state).setValue(ReadyState.instance);
            VoiceLog.info("models_ready", validation.report);
            return Unit.INSTANCE;
        } catch (Exception e) {
            ((MutableStateFlow) manager.state).setValue(new FailedState(e.getMessage() != null ? e.getMessage() : "Voice model download failed"));
            VoiceLog.error("models_failed", e.getMessage() != null ? e.getMessage() : "unknown", e);
            throw e;
        }
    }
}
