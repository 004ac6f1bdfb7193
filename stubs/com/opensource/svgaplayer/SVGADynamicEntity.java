// Stand-in for SVGAPlayer 2.6's SVGADynamicEntity: the images and texts that replace keyed layers (kept, not drawn).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {

    private final Map<String, String> dynamicImageUrls = new HashMap<>();
    private final Map<String, Bitmap> dynamicImages = new HashMap<>();
    private final Map<String, StaticLayout> dynamicTexts = new HashMap<>();

    /**
     * The library downloads the URL and stores the bitmap under the key, while this stub only
     * stores the URL.
     */
    public void setDynamicImage(String url, String forKey) {
        dynamicImageUrls.put(forKey, url);
    }

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }

    public void setDynamicText(StaticLayout layoutText, String forKey) {
        dynamicTexts.put(forKey, layoutText);
    }

    public Map<String, String> getDynamicImageUrls() {
        return dynamicImageUrls;
    }

    public Map<String, Bitmap> getDynamicImages() {
        return dynamicImages;
    }

    public Map<String, StaticLayout> getDynamicTexts() {
        return dynamicTexts;
    }
}
