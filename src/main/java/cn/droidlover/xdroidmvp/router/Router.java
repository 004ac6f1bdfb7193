/*
 * Collects a target class, extras, flags, a request code and transition animations; launch() then
 * turns them into one activity start. Extras gather in a separate Bundle that is copied into the
 * intent only at launch. The request code and animations apply only when the context is an
 * Activity.
 */
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

/** Fluent intent builder: Router.newIntent(ctx).to(X.class).putString(k, v).launch(). */
public class Router {
    /**
     * Marks a value as not set. launch treats any negative request code or animation id the same
     * way as this one.
     */
    public static final int RES_NONE = -1;

    private final Context from;
    private final Intent intent = new Intent();
    private final Bundle data = new Bundle();
    private Class<?> to;
    private int requestCode = RES_NONE;
    private int enterAnim = RES_NONE;
    private int exitAnim = RES_NONE;

    private Router(Context from) {
        this.from = from;
    }

    public static Router newIntent(Context context) {
        return new Router(context);
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    public Router putString(String key, String value) {
        data.putString(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        data.putInt(key, value);
        return this;
    }

    public Router putLong(String key, long value) {
        data.putLong(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        data.putBoolean(key, value);
        return this;
    }

    public Router putParcelable(String key, Parcelable value) {
        data.putParcelable(key, value);
        return this;
    }

    public Router putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        data.putParcelableArrayList(key, value);
        return this;
    }

    public Router addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Router anim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public void launch() {
        // With no context or no target class, launch returns without starting anything and without
        // reporting it.
        if (from == null || to == null) {
            return;
        }
        intent.setClass(from, to);
        intent.putExtras(data);
        if (!(from instanceof Activity)) {
            // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
            // context such as an Application or a Service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
            return;
        }
        Activity activity = (Activity) from;
        // Zero counts as a valid request code; only negative values, such as the default RES_NONE,
        // fall back to a plain start.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // Both ids must be set. The call comes right after the start so that the transition
        // applies to that start.
        if (enterAnim >= 0 && exitAnim >= 0) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
