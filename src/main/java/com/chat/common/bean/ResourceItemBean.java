/*
 * Plain data holder with fname, md5 and version strings.
 */
package com.chat.common.bean;

public class ResourceItemBean {
    public String fname;
    public String md5;
    public String version;
}
