// Stand-in for the platform that loads this plug-in: text lookup, returning the default text.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
