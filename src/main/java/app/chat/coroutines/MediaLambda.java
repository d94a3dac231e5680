/*
 * Runs one of two single-argument callbacks, chosen by kind. Kind 0 reads each picked URI through
 * the Context's content resolver and appends accepted images as base64 data URLs to the snapshot
 * attachment list. Any other kind plays a float sample buffer on the voice session's AudioTrack
 * unless the session is active or the stop flag is set.
 */
package app.chat.coroutines;

import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.util.Base64;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

import app.voice.VoiceSession;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import collections.ListUtils;

import collections.ArrayUtils;

import helpers.MiscHelpers;

import closeables.Closeables;

import kotlin.jvm.internal.Intrinsics;

import stdlib.UnitValue;

/**
 * Single-argument lambda; kind selects whether it turns picked image URIs
 * into data URLs for the attachment list, or writes audio samples to the
 * voice session's {@link AudioTrack}.
 */
public final class MediaLambda implements Function1 {

  public final int kind;

  /** Attachment list or voice session, depending on kind. */
  public final Object ctx;

  /** Context or stop flag, depending on kind. */
  public final Object impl;

  public MediaLambda(Object ctx, int kind, Object impl) {
    this.kind = kind;
    this.ctx = ctx;
    this.impl = impl;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0: {
        Context context = (Context) impl;
        List uris = (List) arg;
        Intrinsics.checkNotNullParameter(uris, "uris");
        SnapshotStateList attachmentList = (SnapshotStateList) ctx;
        // At most 10 attachments; files over 20 MiB or of other types are skipped.
        for (Uri next : (List<Uri>) ListUtils.take(10 - attachmentList.size(), uris)) {
          String str = null;
          try {
            InputStream openInputStream = context.getContentResolver()
                .openInputStream(next);
            if (openInputStream != null) {
              String encoded = null;
              try {
                byte[] bytes = MiscHelpers.readBytes(openInputStream);
                if (bytes.length <= 20971520) {
                  String mimeType = context.getContentResolver().getType(next);
                  // A missing type is treated as image/jpeg, so such a file is accepted if it is
                  // within the size limit.
                  if (mimeType == null) {
                    mimeType = "image/jpeg";
                  }
                  List list = ArrayUtils.asList(
                      new String[]{"image/jpeg", "image/png", "image/jpg"}
                  );
                  if (list.contains(mimeType)) {
                    // Flag 2 is Base64.NO_WRAP, so the data URL has no line breaks.
                    encoded = "data:" + mimeType + ";base64," + Base64.encodeToString(bytes, 2);
                  }
                }
              } catch (Throwable t) {
                // Closes the stream and rethrows. The outer catch then skips that URI for any
                // Exception, while an Error escapes invoke.
                Closeables.closeFinally(openInputStream, t);
                throw t;
              }
              Closeables.closeFinally(openInputStream, null);
              str = encoded;
            }
          } catch (Exception ignored) {
          }
          // A URI that could not be opened, was too large, had an unlisted type or threw adds
          // nothing.
          if (str != null) {
            attachmentList.add(str);
          }
        }
        return UnitValue.INSTANCE;
      }
      default: {
        VoiceSession session = (VoiceSession) ctx;
        AtomicBoolean stopped = (AtomicBoolean) impl;
        float[] samples = (float[]) arg;
        Intrinsics.checkNotNullParameter(samples, "samples");
        boolean active = session.active;
        int result = 0;
        // Samples are written only while the session is inactive and the stop flag is clear; the
        // flag is read without being changed.
        if (!active && !stopped.get()) {
          AudioTrack audioTrack = session.audioTrack;
          if (audioTrack != null) {
            // Write mode 0 is AudioTrack.WRITE_BLOCKING, so the call returns only after the
            // samples are written.
            audioTrack.write(samples, 0, samples.length, 0);
          }
          result = 1;
        }
        // Returns boxed 1 when the write path was taken, even if there is no AudioTrack, and 0
        // otherwise.
        return result;
      }
    }
  }
}
