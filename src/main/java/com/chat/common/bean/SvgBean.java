/*
 * Describes an animation to play, given either by URL or by AnimBean, and whether it loops. Each
 * build method sets one source and leaves the other null.
 */
package com.chat.common.bean;

public class SvgBean {
    public String url;
    public AnimBean anim;
    public boolean loop;

    public static SvgBean build(String url) {
        return build(url, false);
    }

    public static SvgBean build(String url, boolean loop) {
        SvgBean bean = new SvgBean();
        bean.url = url;
        bean.loop = loop;
        return bean;
    }

    public static SvgBean build(AnimBean anim) {
        // Loop follows the AnimBean's own loop flag; a null anim gives false.
        return build(anim, anim != null && anim.loop);
    }

    public static SvgBean build(AnimBean anim, boolean loop) {
        SvgBean bean = new SvgBean();
        bean.anim = anim;
        bean.loop = loop;
        return bean;
    }
}
