// Stand-in for AppGallery Connect's default value crypto (named only as a class; the stand-in store keeps values as they are).
package com.huawei.agconnect.datastore.annotation;

public class DefaultCrypto {
}
