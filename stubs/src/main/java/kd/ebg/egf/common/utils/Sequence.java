// Stand-in for the platform that loads this plug-in: request serial numbers.
package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong LAST = new AtomicLong();

    public static String gen14Sequence() {
        return String.format("%014d", LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));
    }
}
