// Host stand-in for the speaker's float PCM path: Robolectric's ShadowAudioTrack takes byte and
// ByteBuffer writes but drops AudioTrack.write(float[], ...). This shadow hands float writes to the
// same path, so ShadowAudioTrack's audio-data listeners and playback position see them.
package host;

import android.media.AudioTrack;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

@Implements(AudioTrack.class)
public class FloatPcmAudioTrack extends ShadowAudioTrack {
  @Implementation
  protected int native_write_float(float[] data, int offset, int size, int format, boolean blocking) {
    ByteBuffer bytes = ByteBuffer.allocate(size * 4).order(ByteOrder.nativeOrder());
    bytes.asFloatBuffer().put(data, offset, size);
    int written = native_write_native_bytes(bytes, 0, size * 4, format, blocking);
    return written < 0 ? written : written / 4;
  }
}
