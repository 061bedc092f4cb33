/*
 * Stand-in for the platform's exception helper: a service exception is an unchecked exception
 * carrying the message, which the caller throws.
 */
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static RuntimeException serviceException(String message) {
        return new RuntimeException(message);
    }
}
