/*
 * Lists the user's text greetings. initView builds a GreetingTextSettingsViewHolder over an empty
 * list, ties it to the activity's life cycle, and uses loadGreetings both for the first load and
 * as the holder's action listener, so each action the holder reports fetches the list again. Each
 * response gives the holder the greetings and whether more may be added, and onDestroy cancels the
 * request by its name.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;
import com.qualerel.main.bean.GreetingBean;

import java.util.ArrayList;
import java.util.List;

import app.api.ServerApi;
import app.dynamic.feed.GreetingTextSettingsViewHolder;
import chat.ChatApi;

/**
 * Greeting settings: the user's text greetings (GreetingTemplate.Greetinglist) in a
 * GreetingTextSettingsViewHolder, reloaded whenever the holder changed them.
 */
public class GreetingLanguageSettingsActivity extends AbsActivity {
    /**
     * Kept in a field so the server callback can hand each loaded list to the same holder.
     */
    private GreetingTextSettingsViewHolder textHolder;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, GreetingLanguageSettingsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greeting_language_settings;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(WordUtil.getString(R.string.greeting_settings));
        // Starts with an empty list so the screen can show before the first response arrives.
        textHolder = new GreetingTextSettingsViewHolder(this, findViewById(R.id.container), new ArrayList<GreetingBean>(), false);
        textHolder.addToParent();
        textHolder.subscribeActivityLifeCycle();
        textHolder.setActionListener(this::loadGreetings);
        loadGreetings();
    }

    /**
     * info[0] {"text": [greetings], "text_add": 1 while more text greetings may be added}.
     */
    private void loadGreetings() {
        ServerApi.GreetingList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info array leaves the holder showing what it already
                // had.
                if (code == 0 && info.length > 0) {
                    JSONObject data = JSON.parseObject(info[0]);
                    List<GreetingBean> list = data.getJSONArray("text").toJavaList(GreetingBean.class);
                    // The flag is true only when text_add is 1; fastjson reads a missing key as 0,
                    // so a missing key turns adding off.
                    textHolder.setData(list, data.getIntValue("text_add") == 1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        ChatApi.cancel("GreetingTemplate.Greetinglist");
        super.onDestroy();
    }

    /**
     * Told when the greetings changed on the server, so the list is loaded again.
     */
    public interface RefreshListener {
        void refreshData();
    }
}
