package app.voice;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public final class VoiceLog {

    public static final AtomicInteger counter = new AtomicInteger(0);
    /**
     * Every line is prefixed "s" plus this value; volatile so a change on one thread shows in
     * others' logs.
     */
    public static volatile int generation;

    public static void debug(String event, String detail) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detail, "detail");
        // An empty detail logs the event alone, otherwise the form is "event | detail".
        Log.d("GrokVoice", "s" + generation + " " + (detail.length() != 0 ? event + " | " + detail : event));
    }

    public static void error(String event, String detail, Throwable throwable) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detail, "detail");
        String message = detail.length() != 0 ? event + " | " + detail : event;
        if (throwable != null) {
            Log.e("GrokVoice", "s" + generation + " " + message, throwable);
        } else {
            Log.e("GrokVoice", "s" + generation + " " + message);
        }
    }

    public static void info(String event, String detail) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detail, "detail");
        Log.i("GrokVoice", "s" + generation + " " + (detail.length() != 0 ? event + " | " + detail : event));
    }

    /**
     * Newlines become spaces first; text longer than maxLength is cut by g0 and gets "…" appended.
     */
    public static String summarize(int maxLength, String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        String singleLine = kotlin.text.StringsKt.trim((CharSequence) kotlin.text.StringsKt.replace(text, '\n', ' ', false)).toString();
        if (singleLine.length() <= maxLength) {
            return singleLine;
        }
        return kotlin.text.StringsKt.take(singleLine, maxLength).concat("…");
    }

    public static void warn(String event, String detail) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(detail, "detail");
        Log.w("GrokVoice", "s" + generation + " " + (detail.length() != 0 ? event + " | " + detail : event));
    }
}
