package app.prefs;

/**
 * 通过 key + 默认值进行查找的接口。
 */
public interface StringLookup {
    String lookup(String key, String defaultValue);
}
