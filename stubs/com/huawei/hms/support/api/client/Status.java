// Stand-in for Huawei HMS's call status; a resolution is an Intent that the activity starts for its result.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {
    public static final Status SUCCESS = new Status(0, "success");

    private final int statusCode;
    private final String statusMessage;
    private final transient Intent resolution;

    public Status(int statusCode, String statusMessage) {
        this(statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, Intent resolution) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution == null || activity == null) {
            throw new IntentSender.SendIntentException("no resolution");
        }
        // The resolution is a plain Intent started with startActivityForResult here, whereas HMS
        // holds a PendingIntent and starts its IntentSender.
        activity.startActivityForResult(resolution, requestCode);
    }
}
