package util;

/**
 * Told when what a call needs (permissions) is in place.
 */
public interface VideoCallCallback {
    void onSuccess();
}
