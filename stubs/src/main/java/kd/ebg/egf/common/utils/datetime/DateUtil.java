// Stand-in for the platform that loads this plug-in: the bank's date and time forms.
package kd.ebg.egf.common.utils.datetime;

import java.util.Date;

public class DateUtil {

    public static String formatDate(Date date) {
        return DateTimeUtils.format(date, "yyyyMMdd");
    }

    public static String formatTime(Date date) {
        return DateTimeUtils.format(date, "HHmmss");
    }
}
