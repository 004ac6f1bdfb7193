/*
 * Receives an external launch, turns its URI query or intent extras into a string map, and
 * forwards to SplashActivity, passing a decoded Link when a "link" value is present. The activity
 * shows no UI: onCreate runs handleScheme and finishes at once.
 */
package com.chat.rooka.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.droidlover.xdroidmvp.kit.Codec;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.chat.common.bean.Link;
import com.chat.rooka.App;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SchemeActivity extends Activity {

    void handleScheme() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Map<String, String> redirectParameter;
        Uri uri = intent.getData();

        Bundle bundle = intent.getExtras();
        // URI query parameters take precedence; extras are read only when the intent carries no
        // data URI.
        if (null != uri) {
            Set<String> parameterSet = uri.getQueryParameterNames();
            XLog.d(SchemeActivity.class.getSimpleName(), " parameterSet : " + App.getGson().toJson(parameterSet));
            // Capacity is sized so the map does not resize under the default 0.75 load factor,
            // e.g. 3 parameters give 3*4/3+1 = 5.
            redirectParameter = new HashMap<>(parameterSet.size() * 4 / 3 + 1);
            for (String key : parameterSet) {
                String value = uri.getQueryParameter(key);
                // Query parameters without a value are dropped, whereas extras below keep null
                // values.
                if (value == null) {
                    continue;
                }
                redirectParameter.put(key, value);
                XLog.d(SchemeActivity.class.getSimpleName(), " key : " + key + "  value : " + value);
            }
        } else if (null != bundle) {
            redirectParameter = new HashMap<>(bundle.size() * 4 / 3 + 1);
            for (String key : bundle.keySet()) {
                Object object = bundle.get(key);
                // Non-string extras are stored by their toString text.
                String value = object == null ? null : object.toString();
                redirectParameter.put(key, value);
                XLog.d(SchemeActivity.class.getSimpleName(), " key : " + key + "  value : " + object);
            }
        } else {
            redirectParameter = new HashMap<>(0);
        }
        String linkStr = redirectParameter.get("link");
        XLog.d(SchemeActivity.class.getSimpleName(), " linkStr : " + linkStr);

        if (!TextUtils.isEmpty(linkStr)) {
            // The link parameter holds Base64 text of a Link JSON object. If the Base64 or the
            // JSON does not parse, nothing is launched, and the activity still finishes in
            // onCreate.
            try {
                linkStr = new String(Codec.BASE64.decode(linkStr));
                XLog.d(SchemeActivity.class.getSimpleName(), " linkStr BASE64: " + linkStr);
                Link link = App.getGson().fromJson(linkStr, Link.class);
                // The parsed Link travels to SplashActivity as a Parcelable extra under the key
                // "PARCELABLE".
                Router.newIntent(this)
                        .putParcelable("PARCELABLE", link)
                        .to(SplashActivity.class)
                        .launch();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no link, the splash screen starts with no extras.
            Router.newIntent(this)
                    .to(SplashActivity.class)
                    .launch();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleScheme();
        XLog.d("post", "SchemeActivity key : ");
        // Finishing right after the redirect keeps this activity out of the back stack.
        finish();
    }
}
