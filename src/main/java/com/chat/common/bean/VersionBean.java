/*
 * Describes an app update with text, a URL and two flags where 1 means update available or forced.
 */
package com.chat.common.bean;

public class VersionBean {
    public String desc;
    public String url;
    public int force;
    public int update;

    public boolean isForce() {
        return force == 1;
    }

    public boolean hasUpdate() {
        return update == 1;
    }
}
