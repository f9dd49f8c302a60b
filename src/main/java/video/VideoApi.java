package video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualerel.common.utils.ToastUtil;

import na.VideoCallCallback;

/**
 * Asks for the permissions a call or a feature needs, then tells the callback. Granted permissions
 * answer at once; otherwise the system dialog is shown from the activity and the callback is told
 * only when all of them are granted.
 */
public class VideoApi {

    public static final String[] VIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Camera and microphone for a video call.
     */
    public static void getVideo(Context context, VideoCallCallback callback) {
        getPermissions(context, VIDEO, callback);
    }

    public static boolean isPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void getPermissions(Context context, String[] permissions, VideoCallCallback callback) {
        if (isPermissions(context, permissions)) {
            callback.onSuccess();
        } else if (context instanceof FragmentActivity) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, "permission").commitAllowingStateLoss();
        }
    }

    /**
     * Headless fragment that asks for the permissions and receives the answer.
     */
    public static class PermissionFragment extends Fragment {
        private String[] permissions;
        private VideoCallCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("权限被拒绝");
                    return;
                }
            }
            if (results.length > 0) {
                callback.onSuccess();
            }
        }
    }
}
