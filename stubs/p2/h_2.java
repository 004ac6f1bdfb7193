// Stand-in for Tencent VAP's Resource (a text or image slot of a mixed animation), under the minified name that AnimPlayView uses.
package p2;

public class h_2 {

    private final String tag;
    private final String type;

    public h_2(String tag, String type) {
        this.tag = tag;
        this.type = type;
    }

    /** The slot's tag. */
    public String a() {
        return tag;
    }

    /** "txt" or "img". */
    public String b() {
        return type;
    }
}
