package eb;

import android.content.Context;

import com.qualerel.common.bean.UserBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.one.activity.CallActivity;

import app.live.request.LiveApi;

/**
 * Starts a call with a user: asks the server whether the user can be called now, then opens the
 * call screen, else shows the server's reason.
 */
public class LoadingHelper {

    private final Context context;

    public LoadingHelper(Context context) {
        this.context = context;
    }

    /**
     * @param type 1 video call, 2 voice call
     */
    public void checkChatStatus(String touid, int type, UserBean user) {
        LiveApi.checkChatStatus(touid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    CallActivity.forward(context, user, type);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
