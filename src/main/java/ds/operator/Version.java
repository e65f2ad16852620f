/*
 * Public static, non-final strings holding the full and base version.
 */
package ds.operator;

public final class Version {
    public static String version = "14.2.0.6";
    public static String baseVersion = "14.2.0.0";
}
