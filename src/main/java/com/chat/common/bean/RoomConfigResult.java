/*
 * Wraps a room configuration with a separate top-level share entry.
 */
package com.chat.common.bean;

public class RoomConfigResult {
    public RoomConfigBean conf;
    public ShareBean share;
}
