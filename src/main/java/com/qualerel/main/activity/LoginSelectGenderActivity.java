/*
 * Opens the gender-choice page for a new registration. forward passes the registration token as
 * the "regToken" extra, and initView sets the title and puts that token into the text view.
 */
package com.qualerel.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

/**
 * Gender choice of a newly registered number; it shows the registration token it was given.
 */
public class LoginSelectGenderActivity extends AbsActivity {

    public static void forward(Activity activity, String regToken) {
        Intent intent = new Intent(activity, LoginSelectGenderActivity.class);
        intent.putExtra("regToken", regToken);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_select_gender;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.login_select_gender));
        TextView textView = findViewById(R.id.text);
        // A missing extra gives null, which leaves the text view empty.
        textView.setText(getIntent().getStringExtra("regToken"));
    }
}
