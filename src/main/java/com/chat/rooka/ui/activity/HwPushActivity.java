/*
 * Opens push notifications without showing anything of its own. It gathers key/value pairs from
 * the intent's data URI query or, when there is no URI, from its extras. It then parses the "link"
 * value as JSON into a Link and launches SplashActivity with that link and the "userId" value.
 * onCreate runs this once and then finishes.
 */
package com.chat.rooka.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.bean.Link;
import com.chat.rooka.App;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HwPushActivity extends Activity {

    void handlePushIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        Bundle bundle = intent.getExtras();
        Map<String, String> data;
        // URI query parameters take priority: extras are read only when the intent has no data
        // URI.
        if (uri != null) {
            Set<String> args = uri.getQueryParameterNames();
            // The capacity size * 4 / 3 + 1 lets every entry fit under HashMap's default 0.75 load
            // factor without resizing. For example, 6 parameters give a capacity of 9.
            data = new HashMap<>(args.size() * 4 / 3 + 1);
            for (String key : args) {
                String value = uri.getQueryParameter(key);
                // Query parameters without a value are skipped, while null extras below are kept
                // as null entries.
                if (value == null) {
                    continue;
                }
                data.put(key, value);
                XLog.d("HwPushActivity", " key : " + key + "  value : " + value);
            }
        } else if (bundle != null) {
            data = new HashMap<>(bundle.size() * 4 / 3 + 1);
            for (String key : bundle.keySet()) {
                Object object = bundle.get(key);
                String value = object == null ? null : object.toString();
                data.put(key, value);
                XLog.d("HwPushActivity", " key : " + key + "  value : " + object);
            }
        } else {
            // An empty map makes the later lookups of "link" and "userId" return null instead of
            // failing.
            data = new HashMap<>(0);
        }
        String linkStr = data.get("link");
        XLog.d("HwPushActivity", " linkStr : " + linkStr);
        // Malformed link JSON throws inside this block and is caught, so SplashActivity is not
        // launched in that case.
        try {
            Link link = App.getGson().fromJson(linkStr, Link.class);
            String userId = data.get("userId");
            Router.newIntent(this).putString("USER_ID", userId).putParcelable("PARCELABLE", link).to(SplashActivity.class).launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushIntent();
        XLog.d("post", "HwPushActivity key : ");
        // The activity finishes whether or not a launch happened.
        finish();
    }
}
