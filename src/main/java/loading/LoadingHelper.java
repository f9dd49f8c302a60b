package loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qualerel.common.bean.UserBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.one.activity.CallActivity;

import app.live.request.LiveApi;

/**
 * Checks, before a call, whether the other user can take it.
 */
public class LoadingHelper {
    private final Context context;

    public LoadingHelper(Context context) {
        this.context = context;
    }

    /**
     * Asks the server whether touid can be called now; if so opens the call screen with the user
     * and the call type (1 video, 2 voice), else shows the server's reason.
     */
    public void checkChatStatus(String touid, int type, UserBean user) {
        LiveApi.checkChatStatus(touid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                Intent intent = new Intent(context, CallActivity.class).putExtra("user", user).putExtra("type", type);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
