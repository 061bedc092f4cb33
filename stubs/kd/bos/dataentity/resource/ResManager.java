/*
 * Stand-in for the platform's resource manager: gives the default text, with no translations.
 */
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String module, Object... args) {
        return text;
    }
}
