// Stand-in for the NetEase NIM SDK's third-party push settings (plain fields).
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String fcmCertificateName;
    public String hwAppId;
    public String hwCertificateName;
}
