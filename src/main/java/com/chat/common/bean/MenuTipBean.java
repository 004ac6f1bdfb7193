/*
 * Menu tip whose type selects the form: isText, isPic and isSvg match type 1, 2 and 3, so other
 * values match none. hasDistance is false when distance is zero or negative.
 */
package com.chat.common.bean;

public class MenuTipBean {
    public String cnt;
    public Size size;
    public int type;
    public int distance;

    public boolean isText() {
        return type == 1;
    }

    public boolean isPic() {
        return type == 2;
    }

    public boolean isSvg() {
        return type == 3;
    }

    public boolean hasDistance() {
        return distance > 0;
    }

    public static class Size {
        public int width;
        public int height;
    }
}
