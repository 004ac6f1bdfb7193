/*
 * Reacts on the client to a chat server result. The result's D payload is mapped onto an
 * ErrorResult, and the result's flags pick one action: route its link, show a non-cancelable
 * two-button dialog with its text and buttons on the current activity, or log the user out. A
 * static WeakHashMap holds the last such dialog under the key COMMON, so the next one dismisses it
 * first.
 */
package app.chat.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import cn.droidlover.xdroidmvp.util.ActivityManager;

import com.chat.common.bean.ErrorResult;
import com.chat.common.bean.im.BaseImResult;
import com.chat.rooka.App;

import java.util.WeakHashMap;

import app.permission.TwoButtonDialog;

import app.session.UserSession;

import app.bridge.LinkRouter;

public class DefaultContent {
    private static WeakHashMap<String, Dialog> dialogCache;
    public static void showResult(Context context,BaseImResult result){
       if(dialogCache ==null){
           dialogCache =new WeakHashMap<>();
       }
        // Serializing D back to JSON and parsing it as ErrorResult maps whatever object D holds
        // onto ErrorResult's fields by name.
        ErrorResult errorResult = App.getGson().fromJson(App.getGson().toJson(result.D), ErrorResult.class);
       if(result.isGoLink()){
            LinkRouter.handleLink(context,errorResult.link);
        }else if(result.isCommonDialog()){
            if(errorResult!=null){
                Activity activity = ActivityManager.getInstance().currentActivity();
                if(activity==null ||activity.isDestroyed()){
                    return;
                }
                if(dialogCache!=null){
                    Dialog dialog = dialogCache.get("COMMON");
                    // Only a dialog with an owner activity is dismissed before the new one is
                    // shown, so dialogs do not stack on repeated results.
                    if(dialog!=null&&dialog.getOwnerActivity()!=null){
                        dialog.dismiss();
                    }
                }

                TwoButtonDialog twoButtonDialog = TwoButtonDialog.createWithCancelable(activity,false);
                twoButtonDialog.setHintText(errorResult.txt)
                        .setButtonList(errorResult.btns)
                        .show();
                dialogCache.put("COMMON",twoButtonDialog.getDialog());
            }
        }else if(result.isTokenInvalid()){
           UserSession.getInstance().logout2(App.getAppContext());
        }
    }
}
