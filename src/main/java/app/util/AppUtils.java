/*
 * Static helpers with no state beyond constants and one shared Gson. They cover pixel conversion
 * and view sizing, soft keyboard control, placeholder filling and span styling for chat text, and
 * number, duration and date formatting. They also cover package, channel and device queries, music
 * volume, and file work such as folder size, unzipping and copying picked content to the cache.
 * The methods are independent of each other; aliases such as dp2px, dpToPx, replacePlaceholder and
 * convert delegate to a single implementation, so their results match. The sizing helpers end in
 * setViewSize, and the span helpers share a null-tolerant indexOf.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chat.common.bean.Link;
import com.chat.common.bean.RoomChatBodyBean;
import com.chat.common.helper.ChatServiceProxy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import callback.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import util.FileUtil;

public class AppUtils {
    /** The token that text templates hold where a value goes. */
    public static final String PLACEHOLDER = "{^#^}";
    /**
     * Meta-data key read by getChannelName; DEFAULT_CHANNEL is returned when the key is absent or
     * the lookup fails.
     */
    private static final String CHANNEL_KEY = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "google";
    /**
     * Design width for setViewSizeScaled: a view that is 375 wide in the design fills the screen
     * width.
     */
    private static final float DESIGN_WIDTH_DP = 375f;
    /**
     * One shared Gson instance serves both the tree conversion and the Link parsing in
     * applyClickableText.
     */
    private static final Gson GSON = new Gson();

    // ---- sizes ----

    public static int dipToPx(float dp) {
        // Adding 0.5 before the int cast rounds non-negative values to nearest: 10 dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dipToPxFloat(dp) + 0.5f);
    }

    /**
     * Alias of dipToPx, with the same rounding.
     */
    public static int dp2px(float dp) {
        return dipToPx(dp);
    }

    public static int dpToPx(float dp) {
        return dipToPx(dp);
    }

    public static float dipToPxFloat(float dp) {
        // Reads the density from Resources.getSystem() rather than from a Context, so no Context
        // is needed.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getRealScreenWidth(Activity activity) {
        // Real metrics include areas such as system bars, which getScreenHeight leaves out.
        return realMetrics(activity).widthPixels;
    }

    public static int getRealScreenHeight(Activity activity) {
        return realMetrics(activity).heightPixels;
    }

    /** The height of the app's display area (without system bars that the system takes). */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    private static DisplayMetrics realMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when it
        // is absent, and 24 dp is used instead.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dipToPx(24);
    }

    public static void setViewWidth(View view, int width) {
        // Keeps the current height, or WRAP_CONTENT when the view has no layout params yet.
        setViewSize(view, width, view.getLayoutParams() != null ? view.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view that is not yet attached can have no params, so fresh ViewGroup.LayoutParams are
        // created.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        }
        lp.width = width;
        lp.height = height;
        // setLayoutParams is needed even when lp was changed in place, so that the view requests a
        // new layout.
        view.setLayoutParams(lp);
    }

    /** width px wide, with the height that keeps ratioWidth:ratioHeight. */
    public static void setViewAspectSize(View view, int width, int ratioWidth, int ratioHeight) {
        // The long cast keeps width * ratioHeight from overflowing int before the division: 300
        // wide at 16:9 gives 2700 / 16 = 168 (truncated). A ratioWidth of 0 throws
        // ArithmeticException.
        setViewSize(view, width, (int) ((long) width * ratioHeight / ratioWidth));
    }

    /** A design size in dp, scaled to this screen against the 375 dp design width. */
    public static void setViewSizeScaled(View view, int widthDp, int heightDp) {
        scaleViewMargins(view, widthDp, heightDp, DESIGN_WIDTH_DP);
    }

    /** Sizes the view to width x height scaled by screen width / reference width (all in one unit). */
    public static void scaleViewMargins(View view, float width, float height, float referenceWidth) {
        // The scale is pixels per reference unit: a 1080 px wide screen against 375 gives 2.88, so
        // 100 x 50 becomes 288 x 144 px, each truncated.
        float scale = view.getResources().getDisplayMetrics().widthPixels / referenceWidth;
        setViewSize(view, (int) (width * scale), (int) (height * scale));
    }

    // ---- keyboard ----

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used so the keyboard can still be
        // dismissed.
        View target = focus != null ? focus : activity.getWindow().getDecorView();
        imm(activity).hideSoftInputFromWindow(target.getWindowToken(), 0);
    }

    public static void hideInputMethod(Activity activity, EditText editText) {
        imm(activity).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus comes first so the soft input has a focused view to attach to; the show request is
        // flagged as implicit.
        editText.requestFocus();
        imm(activity).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    // ---- text ----

    /** Fills the template's placeholders in order, one value each. */
    public static String fillPlaceholders(String template, Object... values) {
        // A null template yields an empty string rather than null.
        if (template == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(template);
        int from = 0;
        // Values beyond the number of placeholders are ignored, and placeholders left without a
        // value stay in the text.
        for (Object value : values) {
            int at = sb.indexOf(PLACEHOLDER, from);
            if (at < 0) {
                break;
            }
            // String.valueOf turns a null value into "null".
            String text = String.valueOf(value);
            sb.replace(at, at + PLACEHOLDER.length(), text);
            // Searching resumes after the inserted text, so a value that itself contains the
            // placeholder is not filled again: "{^#^} of {^#^}" with 3 and 5 gives "3 of 5".
            from = at + text.length();
        }
        return sb.toString();
    }

    /**
     * Single-value alias of fillPlaceholders.
     */
    public static String replacePlaceholder(String template, Object value) {
        return fillPlaceholders(template, value);
    }

    /**
     * Single-value alias of fillPlaceholders.
     */
    public static String convert(String template, Object value) {
        return fillPlaceholders(template, value);
    }

    /** Colours the first occurrence of part at or after fromIndex. */
    public static SpannableString colorSubstring(String text, int fromIndex, int color, String part, SpannableString span) {
        // Offsets are found in text but applied to span, so both must hold the same characters; a
        // null or empty text or part leaves span unchanged.
        int at = indexOf(text, part, fromIndex);
        if (at >= 0) {
            span.setSpan(new ForegroundColorSpan(color), at, at + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Bolds the first occurrence of part at or after fromIndex. */
    public static SpannableString boldSubstring(String text, int fromIndex, String part, SpannableString span) {
        // Same lookup rules as colorSubstring; a negative fromIndex searches from 0.
        int at = indexOf(text, part, fromIndex);
        if (at >= 0) {
            span.setSpan(new StyleSpan(Typeface.BOLD), at, at + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The text with every occurrence of part coloured. */
    public static SpannableString colorText(String text, String part, int color) {
        // Null text becomes an empty span.
        SpannableString span = new SpannableString(text == null ? "" : text);
        int at = indexOf(text, part, 0);
        while (at >= 0) {
            span.setSpan(new ForegroundColorSpan(color), at, at + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the match, so matches never overlap: part "aa" in
            // "aaaa" colours 0-2 and 2-4, but in "aaa" only 0-2.
            at = indexOf(text, part, at + part.length());
        }
        return span;
    }

    /**
     * Makes one styled part of a chat text clickable: the style entry's JSON gives the part
     * ("txt"), its colour ("clr", white when absent) and the link it opens ("link").
     */
    public static void applyClickableText(String text, RoomChatBodyBean.ClickTextBean clickText, SpannableString span) {
        // The bean is read through its Gson JSON form, so the keys below are the bean's serialized
        // field names; a null bean or a non-object tree adds nothing.
        JsonElement tree = clickText == null ? null : GSON.toJsonTree(clickText);
        if (tree == null || !tree.isJsonObject()) {
            return;
        }
        JsonObject style = tree.getAsJsonObject();
        // A missing "txt" gives a null part, which indexOf turns into -1 and so an early return;
        // only the first occurrence becomes clickable.
        String part = style.has("txt") ? style.get("txt").getAsString() : null;
        int at = indexOf(text, part, 0);
        if (at < 0) {
            return;
        }
        int color = Color.WHITE;
        // Color.parseColor throws IllegalArgumentException for an unknown colour string, and white
        // is kept in that case.
        try {
            if (style.has("clr")) {
                color = Color.parseColor(style.get("clr").getAsString());
            }
        } catch (IllegalArgumentException ignored) {
        }
        final int linkColor = color;
        // The link is parsed once here and captured by the span; without a "link" key the text
        // still shows in colour, but a click does nothing.
        final Link link = style.has("link") ? GSON.fromJson(style.get("link"), Link.class) : null;
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (link != null) {
                    ChatServiceProxy.openLink(widget.getContext(), link);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look with the chosen colour and no underline.
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        }, at, at + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static int indexOf(String text, String part, int from) {
        // Returns -1 for null or empty inputs so callers skip styling; a negative from is clamped
        // to 0.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(part)) {
            return -1;
        }
        return text.indexOf(part, Math.max(from, 0));
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** "a/b.jpg" gives "a/b-.jpg"; a name without extension gets the dash at its end. */
    public static String insertDashBeforeExtension(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        // This covers both a name with no dot (-1) and a dot inside a folder name: "a.b/c" gives
        // "a.b/c-".
        if (dot <= path.lastIndexOf('/')) {
            return path + "-";
        }
        return path.substring(0, dot) + "-" + path.substring(dot);
    }

    public static String md5(String text) {
        try {
            // The UTF-8 bytes are hashed and written as 32 lowercase hex characters, two per byte;
            // b & 0xff stops negative bytes from printing with leading f's.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, surfaces as IllegalStateException rather than a
            // checked exception.
            throw new IllegalStateException(e);
        }
    }

    public static RequestBody createTextRequestBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    // ---- numbers and time ----

    /** 999 stays "999"; 1234 gives "1.2K", 2500000 gives "2.5M". */
    public static String formatCount(long count) {
        // Values below 1000 in magnitude are printed as they are.
        if (Math.abs(count) < 1000) {
            return String.valueOf(count);
        }
        if (Math.abs(count) < 1000000) {
            return trimZero(count / 1000.0) + "K";
        }
        return trimZero(count / 1000000.0) + "M";
    }

    private static String trimZero(double value) {
        // Math.floor drops the second decimal rather than rounding it: 1999 gives 1.999, floored
        // to 1.9 ("1.9K"), and 1000 gives "1.0", trimmed to "1K". For negatives, floor goes down,
        // so -1234 gives "-1.3K".
        String s = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    /** Seconds as "mm:ss" (minutes go past 59). */
    public static String formatDuration(long seconds) {
        seconds = Math.max(seconds, 0);
        // Negative input is clamped to 0 first; 3725 seconds gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Seconds as "HH:mm:ss". */
    public static String formatDurationHms(long seconds) {
        seconds = Math.max(seconds, 0);
        // 3725 seconds gives "01:02:05"; past 99 hours the hour part just grows longer.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Milliseconds as local "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long millis) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }

    /** Local time of the given fields (month 1-12) in milliseconds; 0 when a field is no number. */
    public static long toTimestamp(String year, String month, String day, String hour, String minute) {
        try {
            Calendar c = Calendar.getInstance();
            // clear() zeroes every field, milliseconds included, so the result depends only on the
            // given parts.
            c.clear();
            // Calendar months are 0-based, hence the minus one; the default calendar is lenient,
            // so out-of-range values roll over instead of failing.
            c.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()) - 1, Integer.parseInt(day.trim()),
                    Integer.parseInt(hour.trim()), Integer.parseInt(minute.trim()), 0);
            return c.getTimeInMillis();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- app and device ----

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives an empty string when the package info or its version name is missing.
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up the app's own package; NameNotFoundException maps to null for the callers
            // above.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The app id that requests and sockets send as "a". */
    public static String getDefaultValue(Context context) {
        return getPackageName(context);
    }

    /** The store channel from the manifest's CHANNEL meta-data, "google" without one. */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The meta-data value can be stored as a non-string such as a number, hence
            // String.valueOf.
            if (ai.metaData != null && ai.metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(ai.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return DEFAULT_CHANNEL;
    }

    public static boolean isHuaweiChannel(Context context) {
        // A case-insensitive substring test, so any channel name containing "huawei" matches.
        return getChannelName(context).toLowerCase(Locale.US).contains("huawei");
    }

    public static boolean isGoogleChannel(Context context) {
        return getChannelName(context).toLowerCase(Locale.US).contains("google");
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Gives an empty string instead of null when the setting is absent.
        return id == null ? "" : id;
    }

    /** The SIM state (TelephonyManager.SIM_STATE_*) as text. */
    public static String getSimStatus(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service, the text of SIM_STATE_UNKNOWN is returned.
        return String.valueOf(tm != null ? tm.getSimState() : TelephonyManager.SIM_STATE_UNKNOWN);
    }

    /** Device facts sent with each request, as JSON. */
    public static String buildDeviceInfo(Context context, long userId) {
        try {
            JSONObject json = new JSONObject();
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("uid", userId);
            // Any exception while building the JSON yields an empty string.
            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAndroid13OrLater() {
        // API level 33 is Android 13.
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean isLowMemory(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // True when the system is currently low on memory or the device is flagged as low-RAM.
        return info.lowMemory || am.isLowRamDevice();
    }

    public static boolean copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        // "text" is the clip label; the new clip replaces whatever was on the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }

    public static int getMaxVolume(Context context) {
        return audio(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getCurrentVolume(Context context) {
        return audio(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static void setVolume(Context context, int volume) {
        // All volume helpers act on the music stream; setVolume expects 0 to getMaxVolume and
        // passes no flags.
        audio(context).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    // ---- files ----

    public static boolean deleteFile(File file) {
        return FileUtil.deleteFile(file);
    }

    /** The size of everything under the path in MB, to two decimals. */
    public static double getFolderSize(String path) {
        long bytes = sizeOf(new File(path));
        // Converts bytes to MB rounded to two decimals: 1572864 bytes gives 1.5.
        return Math.round(bytes / 1024.0 / 1024.0 * 100) / 100.0;
    }

    private static long sizeOf(File file) {
        // A file counts its length and a directory sums its children recursively; a missing path
        // or an unreadable folder (listFiles null) counts 0.
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** Unpacks the archive into the folder; entries that would land outside it fail the unzip. */
    public static boolean unzipFile(String zipPath, String targetDir) {
        File dir = new File(targetDir);
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zipPath))) {
            // The trailing separator stops a sibling folder such as "out2" from passing a prefix
            // check meant for "out".
            String base = dir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry resolving outside the target folder ends the unzip with false; entries
                // written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(base)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                FileUtil.createFile(out);
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    // read returns -1 at the end of the current entry, so this loop copies one
                    // entry at a time from the shared stream.
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Any IO failure is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the picked content into the app cache on a background thread and hands its path to
     * the callback on the main thread ("" when the copy fails).
     */
    public static void getRealPathFromUriAsync(Context context, Uri uri, Callback<String> callback) {
        ThreadUtils.execute(() -> {
            String path = "";
            if (uri != null) {
                // file: URIs already name a path and are used without copying.
                if ("file".equals(uri.getScheme())) {
                    path = uri.getPath();
                } else {
                    // Only the file name part of the last path segment is kept; the millisecond
                    // prefix keeps repeated picks apart in the cache folder.
                    String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
                    File out = new File(context.getCacheDir(), "picked" + File.separator + System.currentTimeMillis() + "_" + name);
                    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                        // openInputStream can return null, in which case path stays empty.
                        if (in != null) {
                            FileUtil.createFile(out);
                            try (OutputStream os = new FileOutputStream(out)) {
                                byte[] buffer = new byte[8192];
                                int n;
                                while ((n = in.read(buffer)) > 0) {
                                    os.write(buffer, 0, n);
                                }
                            }
                            // The path is set only after a complete copy; a failure midway leaves
                            // path empty.
                            path = out.getAbsolutePath();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            final String result = path;
            // The result is handed back through the main-thread post, so the callback can touch
            // views.
            ThreadUtils.postMain(() -> callback.onCallBack(result));
        });
    }
}
