// Stand-in for Tencent VAP's Resource (a text or image slot of a mixed animation).
package com.tencent.qgame.animplayer.mix;

public class Resource {

    private final String tag;
    private final String type;

    public Resource(String tag, String type) {
        this.tag = tag;
        this.type = type;
    }

    /** The slot's tag. */
    public String getTag() {
        return tag;
    }

    /** "txt" or "img". */
    public String getType() {
        return type;
    }
}
