// Stand-in for SVGAPlayer 2.6's SVGAParser: reads an .svga file (1.x zip or 2.x deflated protobuf) for its size, frame rate and frame count.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static SVGAParser shared;

        private Companion() {
        }

        public synchronized SVGAParser shareParser() {
            if (shared == null) {
                shared = new SVGAParser(null);
            }
            return shared;
        }
    }

    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "SVGAParser");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        if (context == null) {
            notifyError(callback);
            return;
        }
        WORKER.execute(() -> {
            try (InputStream in = context.getAssets().open(name)) {
                notifyResult(parse(readAll(in)), callback);
            } catch (IOException e) {
                notifyError(callback);
            }
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        WORKER.execute(() -> {
            try (InputStream in = url.openStream()) {
                notifyResult(parse(readAll(in)), callback);
            } catch (IOException e) {
                notifyError(callback);
            }
        });
    }

    /**
     * The cacheKey argument is ignored, and neither this method nor the other decode methods keep
     * a cache; the library uses the key for its own file cache of decoded animations.
     */
    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        decodeFromInputStream(inputStream, cacheKey, callback, false);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream) {
        WORKER.execute(() -> {
            try {
                notifyResult(parse(readAll(inputStream)), callback);
            } catch (IOException e) {
                notifyError(callback);
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                        // already read
                    }
                }
            }
        });
    }

    private void notifyResult(SVGAVideoEntity entity, ParseCompletion callback) {
        if (entity == null) {
            notifyError(callback);
        } else if (callback != null) {
            mainHandler.post(() -> callback.onComplete(entity));
        }
    }

    private void notifyError(ParseCompletion callback) {
        if (callback != null) {
            mainHandler.post(callback::onError);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Null when the bytes are neither a 1.x zip with movie.spec/movie.binary nor a 2.x deflated MovieEntity. */
    static SVGAVideoEntity parse(byte[] bytes) {
        if (bytes.length < 4) {
            return null;
        }
        try {
            if (bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                    ZipEntry entry;
                    while ((entry = zip.getNextEntry()) != null) {
                        if (entry.getName().equals("movie.binary")) {
                            return parseMovieEntity(readAll(zip));
                        }
                        if (entry.getName().equals("movie.spec")) {
                            JSONObject movie = new JSONObject(new String(readAll(zip), StandardCharsets.UTF_8))
                                    .getJSONObject("movie");
                            JSONObject viewBox = movie.optJSONObject("viewBox");
                            return new SVGAVideoEntity(viewBox == null ? 0 : viewBox.optDouble("width", 0),
                                    viewBox == null ? 0 : viewBox.optDouble("height", 0),
                                    movie.optInt("fps", 20), movie.optInt("frames", 0));
                        }
                    }
                }
                return null;
            }
            Inflater inflater = new Inflater();
            inflater.setInput(bytes);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            inflater.end();
            return parseMovieEntity(out.toByteArray());
        } catch (IOException | DataFormatException | org.json.JSONException | RuntimeException e) {
            return null;
        }
    }

    /** MovieEntity field 2 is MovieParams: 1 viewBoxWidth (float), 2 viewBoxHeight (float), 3 fps, 4 frames. */
    private static SVGAVideoEntity parseMovieEntity(byte[] data) {
        // Only the movie parameters are read, and images, sprites and audio are skipped, so the
        // entity carries size, frame rate and frame count only; the library decodes all of them
        // for playback.
        ProtoReader movie = new ProtoReader(data, 0, data.length);
        while (movie.hasMore()) {
            int tag = movie.readTag();
            if (tag == (2 << 3 | 2)) {
                byte[] params = movie.readBytes();
                ProtoReader p = new ProtoReader(params, 0, params.length);
                float width = 0;
                float height = 0;
                int fps = 20;
                int frames = 0;
                while (p.hasMore()) {
                    int t = p.readTag();
                    switch (t) {
                        case 1 << 3 | 5: width = Float.intBitsToFloat(p.readFixed32()); break;
                        case 2 << 3 | 5: height = Float.intBitsToFloat(p.readFixed32()); break;
                        case 3 << 3: fps = (int) p.readVarint(); break;
                        case 4 << 3: frames = (int) p.readVarint(); break;
                        default: p.skip(t & 7); break;
                    }
                }
                return new SVGAVideoEntity(width, height, fps, frames);
            }
            movie.skip(tag & 7);
        }
        return null;
    }

    private static final class ProtoReader {
        private final byte[] data;
        private int pos;
        private final int end;

        ProtoReader(byte[] data, int pos, int end) {
            this.data = data;
            this.pos = pos;
            this.end = end;
        }

        boolean hasMore() {
            return pos < end;
        }

        int readTag() {
            return (int) readVarint();
        }

        long readVarint() {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                byte b = data[pos++];
                value |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return value;
                }
            }
            throw new IllegalArgumentException("bad varint");
        }

        int readFixed32() {
            int v = (data[pos] & 0xff) | (data[pos + 1] & 0xff) << 8 | (data[pos + 2] & 0xff) << 16
                    | (data[pos + 3] & 0xff) << 24;
            pos += 4;
            return v;
        }

        byte[] readBytes() {
            int length = (int) readVarint();
            if (length < 0 || pos + length > end) {
                throw new IllegalArgumentException("bad length");
            }
            byte[] out = new byte[length];
            System.arraycopy(data, pos, out, 0, length);
            pos += length;
            return out;
        }

        void skip(int wireType) {
            switch (wireType) {
                case 0: readVarint(); break;
                case 1: pos += 8; break;
                case 2: readBytes(); break;
                case 5: pos += 4; break;
                default: throw new IllegalArgumentException("bad wire type " + wireType);
            }
        }
    }
}
