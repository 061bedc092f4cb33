/*
 * Stand-in for the platform's request context: the host sets no other charset here, so every
 * request is encoded and decoded in UTF-8.
 */
package kd.ebg.egf.common.context;

public class RequestContextUtils {

    public static String getCharset() {
        return "UTF-8";
    }
}
