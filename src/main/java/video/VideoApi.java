package video;

import android.Manifest;
import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.http.HttpClient;

import java.util.concurrent.atomic.AtomicInteger;

import util.VideoCallCallback;
import user.UserManager;

/**
 * Starts video and voice chats: asks the server what the current user may order (the reply holds
 * the order's "type" and the "order" itself), and checks the permissions a call needs.
 */
public class VideoApi {
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] VIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * What a video chat of the current user turns into.
     */
    public static void getVideo(Context context, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getVideo", "getVideo")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * What a voice chat of the current user turns into.
     */
    public static void getVoices(Context context, HttpCallback callback) {
        HttpClient.getInstance().get("Video.getVoices", "getVoices")
                .params("uid", UserManager.getInstance().getUid())
                .params("token", UserManager.getInstance().getToken())
                .execute(callback);
    }

    /**
     * Calls back once the camera and microphone may be used.
     */
    public static void getVideo(Context context, VideoCallCallback callback) {
        getPermissions(context, VIDEO, callback);
    }

    /**
     * Calls back once the camera may be used, for the beauty preview.
     */
    public static void getCamera(Context context, VideoCallCallback callback) {
        getPermissions(context, CAMERA, callback);
    }

    public static boolean isPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls back at once when the permissions are granted; otherwise asks for them through the
     * activity's result registry (so the activity needs no code of its own) and calls back once
     * the user granted them all.
     */
    public static void getPermissions(Context context, String[] permissions, VideoCallCallback callback) {
        if (isPermissions(context, permissions)) {
            callback.onSuccess();
        } else if (context instanceof ComponentActivity) {
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register(
                    "VideoApi.permissions." + REQUESTS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher[0].unregister();
                        if (isPermissions(context, permissions)) {
                            callback.onSuccess();
                        }
                    });
            launcher[0].launch(permissions);
        }
    }

    private static final AtomicInteger REQUESTS = new AtomicInteger();
}
