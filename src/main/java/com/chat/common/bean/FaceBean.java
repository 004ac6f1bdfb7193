/*
 * Describes a face item whose type is compared with TYPE_WEBP or TYPE_INTERACT; any other value,
 * such as 2, makes both checks false. The two-argument constructor keeps the TYPE_WEBP default.
 */
package com.chat.common.bean;

public class FaceBean {

    public static final int TYPE_WEBP = 1;
    public static final int TYPE_INTERACT = 3;

    public int id;
    public String name;
    public int type = TYPE_WEBP;
    public int seat;

    public FaceBean(int id, String name) {
        this.id = id;
        this.name = name;
    }
    public FaceBean(int type, int id, String name) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public boolean isWebpAnim(){
        return type == TYPE_WEBP;
    }

    public boolean isInteract(){
        return type == TYPE_INTERACT;
    }
}
