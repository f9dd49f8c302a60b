/*
 * Handles the launcher's config request. A non-null config moves on to LauncherActivity.autoLogin.
 * A null one shows a dialog that cannot be dismissed, whose confirm button calls requestConfig
 * again, so the launcher keeps retrying until a config arrives.
 */
package com.calrazo.activity;

import com.qualerel.common.bean.ConfigBean;
import com.qualerel.common.interfaces.CommonCallback;
import com.priravan.R;

import dialog.MessageClearDialog;

class ConfigCallback extends CommonCallback<ConfigBean> {
    private final LauncherActivity activity;

    ConfigCallback(LauncherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void callback(ConfigBean configBean) {
        if (configBean != null) {
            activity.autoLogin();
        } else {
            new MessageClearDialog(activity.mContext).setMessage(R.string.load_failure_2)
                    .setConfirm(R.string.reload)
                    .setCancelable(false)
                    .setListener(dialog -> activity.requestConfig()).show();
        }
    }
}
