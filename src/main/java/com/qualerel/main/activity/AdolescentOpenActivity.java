/*
 * Opens the youngsters-mode page, titles it and fills its text from the user manager's young text.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

/**
 * The youngsters-mode screen; mode 3 is the one an account already in youngsters mode lands on.
 */
public class AdolescentOpenActivity extends AbsActivity {

    public static void forward(Context context, int mode) {
        Intent intent = new Intent(context, AdolescentOpenActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adolescent_open;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.adolescent_mode));
        // The layout must contain a TextView with id text; otherwise this lookup gives null and
        // the next line throws.
        TextView textView = findViewById(R.id.text);
        // Reads the text from the UserManager singleton once, when the screen is built.
        textView.setText(user.UserManager.getInstance().getYoungText());
    }
}
