// Stand-in for the platform that loads this plug-in: a service's error, shown to the user.
package kd.ebg.egf.common.exception;

public class EBServiceException extends RuntimeException {

    public EBServiceException(String message) {
        super(message);
    }
}
