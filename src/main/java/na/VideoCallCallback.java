package na;

/**
 * Told when the permissions asked for (camera and microphone for a video call, location ...) are
 * granted.
 */
public interface VideoCallCallback {
    void onSuccess();
}
