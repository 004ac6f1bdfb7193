// Stand-in for Tencent VAP's AnimView: reads the mp4's length and vapc config, fetches its text and image slots and calls back start, complete or failure; draws nothing.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.mix.Resource;
import com.tencent.qgame.animplayer.util.ScaleType;

public class AnimView extends FrameLayout {

    public static final int ERROR_FILE = 1;
    public static final int ERROR_PARSE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loopEnd = this::onLoopEnd;
    private IAnimListener listener;
    private IFetchResource fetchResource;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean version1;
    private int loop = 1;
    private int loopsLeft;
    private boolean playing;
    private long durationMs;
    private List<Resource> resources = new ArrayList<>();

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Allows files without a vapc box (version 1). */
    public void enableVersion1(boolean enable) {
        version1 = enable;
    }

    /**
     * The scale type is stored but never read, since this stub draws nothing; the library uses it
     * to fit the video into the view.
     */
    public void setScaleType(ScaleType type) {
        scaleType = type;
    }

    public void setLoop(int playLoop) {
        loop = playLoop;
    }

    public void setAnimListener(IAnimListener listener) {
        this.listener = listener;
    }

    public void setFetchResource(IFetchResource fetchResource) {
        this.fetchResource = fetchResource;
    }

    /** Starts playing file; its length comes from the mp4's mvhd box, its slots from the vapc box. */
    public void startPlay(File file) {
        stopPlay();
        handler.post(() -> play(file));
    }

    private void play(File file) {
        AnimConfig config = new AnimConfig();
        JSONObject vapc;
        try {
            vapc = readBoxes(file, config);
        } catch (IOException e) {
            fail(ERROR_FILE, "file can't read: " + e.getMessage());
            return;
        } catch (JSONException | RuntimeException e) {
            fail(ERROR_PARSE, "parse config fail: " + e.getMessage());
            return;
        }
        if (vapc == null && !version1) {
            fail(ERROR_PARSE, "no vapc config");
            return;
        }
        if (config.durationMs <= 0 && config.totalFrames > 0) {
            config.durationMs = config.totalFrames * 1000L / Math.max(1, config.fps);
        }
        if (config.durationMs <= 0) {
            fail(ERROR_PARSE, "no mp4 duration");
            return;
        }
        if (listener != null && !listener.onVideoConfigReady(config)) {
            return;
        }
        resources = vapc == null ? new ArrayList<>() : fetchSlots(vapc);
        durationMs = config.durationMs;
        loopsLeft = Math.max(1, loop);
        playing = true;
        if (listener != null) {
            listener.onVideoStart();
        }
        // Each loop is only a delayed post of the duration and no frame is decoded, so
        // onVideoRender is never called, unlike the library, which reports every rendered frame.
        handler.postDelayed(loopEnd, durationMs);
    }

    private void onLoopEnd() {
        if (!playing) {
            return;
        }
        if (--loopsLeft > 0) {
            handler.postDelayed(loopEnd, durationMs);
            return;
        }
        playing = false;
        if (listener != null) {
            listener.onVideoComplete();
        }
        release();
    }

    /** Stops playing. */
    public void stopPlay() {
        handler.removeCallbacksAndMessages(null);
        if (playing) {
            playing = false;
            release();
            if (listener != null) {
                listener.onVideoDestroy();
            }
        }
    }

    private void release() {
        if (fetchResource != null && !resources.isEmpty()) {
            fetchResource.releaseResource(resources);
        }
        resources = new ArrayList<>();
    }

    private void fail(int type, String message) {
        if (listener != null) {
            listener.onFailed(type, message);
        }
    }

    private List<Resource> fetchSlots(JSONObject vapc) {
        List<Resource> list = new ArrayList<>();
        JSONArray src = vapc.optJSONArray("src");
        if (src == null || fetchResource == null) {
            return list;
        }
        for (int i = 0; i < src.length(); i++) {
            JSONObject item = src.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Resource resource = new Resource(item.optString("srcTag"), item.optString("srcType"));
            list.add(resource);
            if ("txt".equals(resource.getType())) {
                // The fetched text or bitmap is thrown away; the library draws it into the
                // matching slot of the frames.
                fetchResource.fetchText(resource, (Function1<String, Unit>) text -> Unit.INSTANCE);
            } else if ("img".equals(resource.getType())) {
                fetchResource.fetchImage(resource, (Function1<Bitmap, Unit>) bitmap -> Unit.INSTANCE);
            }
        }
        return list;
    }

    /** Walks the top-level mp4 boxes; fills the duration from moov/mvhd and returns the vapc JSON, if any. */
    private static JSONObject readBoxes(File file, AnimConfig config) throws IOException, JSONException {
        JSONObject vapc = null;
        boolean sawMp4Box = false;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long length = in.length();
            long pos = 0;
            while (pos + 8 <= length) {
                in.seek(pos);
                long size = in.readInt() & 0xffffffffL;
                byte[] typeBytes = new byte[4];
                in.readFully(typeBytes);
                String type = new String(typeBytes, StandardCharsets.US_ASCII);
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = length - pos;
                }
                if (size < header || pos + size > length) {
                    break;
                }
                if (type.equals("ftyp") || type.equals("moov")) {
                    sawMp4Box = true;
                }
                if (type.equals("moov")) {
                    byte[] moov = new byte[(int) Math.min(size - header, 16 << 20)];
                    in.readFully(moov);
                    readMvhd(moov, config);
                } else if (type.equals("vapc")) {
                    byte[] json = new byte[(int) (size - header)];
                    in.readFully(json);
                    vapc = new JSONObject(new String(json, StandardCharsets.UTF_8));
                    JSONObject info = vapc.optJSONObject("info");
                    if (info != null) {
                        config.version = info.optInt("v", 2);
                        config.totalFrames = info.optInt("f");
                        config.fps = info.optInt("fps", config.fps);
                        config.width = info.optInt("w");
                        config.height = info.optInt("h");
                    }
                }
                pos += size;
            }
        }
        if (!sawMp4Box) {
            throw new IOException("not an mp4 file");
        }
        return vapc;
    }

    private static void readMvhd(byte[] moov, AnimConfig config) {
        int pos = 0;
        while (pos + 8 <= moov.length) {
            long size = readUInt(moov, pos);
            String type = new String(moov, pos + 4, 4, StandardCharsets.US_ASCII);
            if (size < 8) {
                return;
            }
            if (type.equals("mvhd") && pos + 32 <= moov.length) {
                int version = moov[pos + 8];
                long timescale;
                long duration;
                if (version == 1 && pos + 44 <= moov.length) {
                    timescale = readUInt(moov, pos + 28);
                    duration = readUInt(moov, pos + 32) << 32 | readUInt(moov, pos + 36);
                } else {
                    timescale = readUInt(moov, pos + 20);
                    duration = readUInt(moov, pos + 24);
                }
                if (timescale > 0) {
                    config.durationMs = duration * 1000 / timescale;
                }
                return;
            }
            pos += (int) size;
        }
    }

    private static long readUInt(byte[] b, int pos) {
        return (b[pos] & 0xffL) << 24 | (b[pos + 1] & 0xffL) << 16 | (b[pos + 2] & 0xffL) << 8 | (b[pos + 3] & 0xffL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }
}
