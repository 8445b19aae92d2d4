// Stand-in for the platform that loads this plug-in: builds service errors.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }
}
