/*
 * parse reads the JSON with Gson's JsonParser, maps the integer "type" to a fresh attachment
 * through create, and fills it from the "data" object. An attachment class is reachable through
 * parse only once create has a case for its type number. Every failure inside parse ends as null
 * rather than an exception.
 */
package com.netease.nim.uikit.session.attchment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Builds the attachment of a custom message from its JSON by its "type"; an unknown type or
 * malformed JSON gives null, and such a message shows as a blank row.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        try {
            // A root that is not a JSON object throws IllegalStateException here, and it is caught
            // below.
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            // A missing "type" key makes get return null and throws on getAsInt, which also ends
            // in null.
            CustomAttachment<?> attachment = create(root.get("type").getAsInt());
            if (attachment != null) {
                JsonElement data = root.get("data");
                // A missing or non-object "data" still returns the attachment, but with bean and
                // link left null.
                attachment.fromData(data != null && data.isJsonObject() ? data.getAsJsonObject() : null);
            }
            return attachment;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static CustomAttachment<?> create(int type) {
        switch (type) {
            case 24:
                return new Attachment24();
            case 52:
                return new Attachment52();
            case 53:
                return new Attachment53();
            case 54:
                return new Attachment54();
            case 55:
                return new Attachment55();
            case 56:
                return new Attachment56();
            case 59:
                return new Attachment59();
            case 60:
                return new Attachment60();
            case 61:
                return new Attachment61();
            case 62:
                return new Attachment62();
            case 63:
                return new Attachment63();
            // A number with no case, e.g. 57 or 58, yields no attachment.
            default:
                return null;
        }
    }
}
