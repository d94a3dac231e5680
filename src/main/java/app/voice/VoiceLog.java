/*
 * Writes voice events to the platform log under one fixed tag, with each line prefixed by "s" and
 * the current generation value. The debug, info, warn and error methods differ only in log level,
 * and summarize shortens text into a single line for use as such details.
 */
package app.voice;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VoiceLog {

    public static final AtomicInteger counter = new AtomicInteger(0);
    /**
     * Volatile, so a log call on any thread reads the latest value written.
     */
    public static volatile int generation;

    public static void debug(String event, String detail) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        // Example: generation 3, event "x" and detail "y" give "s3 x | y", while an empty detail
        // gives "s3 x".
        Log.d("GrokVoice", "s" + generation + " " + (detail.length() != 0 ? event + " | " + detail : event));
    }

    public static void error(String event, String detail, Throwable throwable) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        String message = detail.length() != 0 ? event + " | " + detail : event;
        if (throwable != null) {
            Log.e("GrokVoice", "s" + generation + " " + message, throwable);
        } else {
            Log.e("GrokVoice", "s" + generation + " " + message);
        }
    }

    /** The error form without a throwable, as the Kotlin callers write it. */
    public static void error(String event, String detail) {
        error(event, detail, null);
    }

    public static void info(String event, String detail) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        Log.i("GrokVoice", "s" + generation + " " + (detail.length() != 0 ? event + " | " + detail : event));
    }

    /**
     * Newlines become spaces first; text longer than maxLength is cut to maxLength characters and
     * gets "…" appended.
     */
    public static String summarize(int maxLength, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        String singleLine = StringsKt.trim(StringsKt.replace(text, '\n', ' ', false)).toString();
        if (singleLine.length() <= maxLength) {
            return singleLine;
        }
        // Example: maxLength 5 with "hello\nworld" becomes "hello world" and then "hello…"; the
        // ellipsis comes on top of maxLength, so the result has six characters.
        return StringsKt.take(singleLine, maxLength).concat("…");
    }

    public static void warn(String event, String detail) {
        Intrinsics.checkNotNullParameter(detail, "detail");
        Log.w("GrokVoice", "s" + generation + " " + (detail.length() != 0 ? event + " | " + detail : event));
    }
}
