/*
 * Each public check builds a permission array for the running SDK level and passes it to request.
 * request answers at once when every permission is already held. Otherwise it adds a headless
 * RequestFragment, which shows the system prompt, answers through the callback once, and removes
 * itself. A null or finishing activity, a host that is not a FragmentActivity, and a fragment
 * manager whose state is saved all get false without a prompt.
 */
package com.netease.nim.uikit.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import callback.Callback;

/**
 * Runtime permission checks: answers at once when granted, else asks the user and answers with
 * the result. An activity that cannot host the request gets false.
 */
public final class PermissionHelper {
    /**
     * Used only as the tag when the fragment is added; nothing here looks a fragment up by it.
     */
    private static final String TAG = "nim_permission_request";

    private PermissionHelper() {
    }

    public static void checkPermission(Activity activity, String permission, Callback<Boolean> callback) {
        request(activity, new String[]{permission}, callback);
    }

    public static void checkStoragePermission(Activity activity, Callback<Boolean> callback) {
        request(activity, storagePermissions(), callback);
    }

    /** Songs: the audio permission on SDK 33+, storage before it. */
    public static void checkAudioPermission(Activity activity, Callback<Boolean> callback) {
        // On API 33 and above only READ_MEDIA_AUDIO is asked for; below that, the same array as
        // the storage check.
        request(activity, Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.READ_MEDIA_AUDIO} : storagePermissions(), callback);
    }

    public static void checkStorageAndCameraPermission(Activity activity, Callback<Boolean> callback) {
        String[] storage = storagePermissions();
        // One slot more than the storage array, for CAMERA at the end, e.g. [READ_MEDIA_IMAGES,
        // CAMERA] on API 33+.
        String[] all = new String[storage.length + 1];
        System.arraycopy(storage, 0, all, 0, storage.length);
        all[storage.length] = Manifest.permission.CAMERA;
        request(activity, all, callback);
    }

    private static String[] storagePermissions() {
        // From API 33 the storage check means images only; earlier levels ask for
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private static void request(Activity activity, String[] permissions, Callback<Boolean> callback) {
        if (activity == null || activity.isFinishing()) {
            answer(callback, false);
            return;
        }
        // Checked before the host type, so a plain Activity still gets true when nothing needs
        // asking.
        if (allGranted(activity, permissions)) {
            answer(callback, true);
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            answer(callback, false);
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // Once the host's state is saved no prompt is started, and the caller hears false right
        // away.
        if (fm.isStateSaved()) {
            answer(callback, false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        // The synchronous commit brings the fragment to the host's state inside this call, and its
        // onCreate starts the prompt.
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    private static boolean allGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null callback is allowed and simply gets no answer.
     */
    private static void answer(Callback<Boolean> callback, boolean granted) {
        if (callback != null) {
            callback.onCallBack(granted);
        }
    }

    /**
     * permissions and callback are set directly by request, not through arguments, so a fragment
     * recreated by the system has both null.
     */
    public static class RequestFragment extends Fragment {
        /**
         * A fixed code lets onRequestPermissionsResult ignore results that belong to other
         * requests.
         */
        private static final int REQUEST_CODE = 0x4e49;
        String[] permissions;
        Callback<Boolean> callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A recreated fragment has nothing to ask and nobody to answer, so it only removes
            // itself.
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] results) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result array, as from an interrupted prompt, counts as denied; otherwise
            // every entry must be granted, so [GRANTED, DENIED] gives false.
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The callback is taken and cleared before removal and answering, so the removed
            // fragment keeps no reference to it.
            Callback<Boolean> cb = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            answer(cb, granted);
        }
    }
}
