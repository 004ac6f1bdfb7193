package dialog;

import android.content.Context;

/** Readies the pop-ups of this package when the app starts. */
public class DialogInitializer {

    public static void init(Context context) {
        AdDialogManager.getInstance().init(context);
    }
}
