package resolver;

/**
 * Looks up a string by key, with a default value supplied by the caller.
 */
public interface StringResolver {
    String getString(String key, String defaultValue);
}
