package app.prefs;

/**
 * 用于获取字符串值的 Provider 接口。
 */
public interface StringProvider {
    /**
     * Same shape as StringLookup.lookup: a key plus a default supplied by the caller.
     */
    String getString(String key, String defaultValue);
}
