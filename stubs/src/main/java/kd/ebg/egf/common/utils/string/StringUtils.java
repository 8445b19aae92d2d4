// Stand-in for the platform that loads this plug-in: string helpers.
package kd.ebg.egf.common.utils.string;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static String catWithSpace(String... strs) {
        return Arrays.stream(strs).filter(Objects::nonNull).collect(Collectors.joining(" "));
    }
}
