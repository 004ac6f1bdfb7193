/*
 * Each subclass fixes a type number and a bean class. fromData fills bean and link from the data
 * object with one shared Gson, and toJson writes them back in the same type/data shape.
 */
package com.netease.nim.uikit.session.attchment;

import com.chat.common.bean.Link;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * A custom message's payload: {"type":N,"data":{...bean fields..., "link":{...}}}.
 */
public abstract class CustomAttachment<T> implements MsgAttachment {
    static final Gson GSON = new Gson();

    private final int type;
    private final Class<T> beanClass;
    public T bean;
    public Link link;

    protected CustomAttachment(int type, Class<T> beanClass) {
        this.type = type;
        this.beanClass = beanClass;
    }

    public int getType() {
        return type;
    }

    void fromData(JsonObject data) {
        if (data == null) {
            return;
        }
        // Gson skips JSON keys the bean class lacks, which is why link is read separately from the
        // same object.
        bean = GSON.fromJson(data, beanClass);
        JsonElement linkJson = data.get("link");
        if (linkJson != null && linkJson.isJsonObject()) {
            link = GSON.fromJson(linkJson, Link.class);
        }
    }

    @Override
    public String toJson(boolean send) {
        JsonObject root = new JsonObject();
        root.addProperty("type", type);
        // A null bean still produces "data":{}, e.g. {"type":62,"data":{}}.
        JsonElement data = bean == null ? new JsonObject() : GSON.toJsonTree(bean);
        // The send flag is ignored; link is merged only when the bean serialised to an object.
        if (link != null && data.isJsonObject()) {
            data.getAsJsonObject().add("link", GSON.toJsonTree(link));
        }
        root.add("data", data);
        return root.toString();
    }
}
