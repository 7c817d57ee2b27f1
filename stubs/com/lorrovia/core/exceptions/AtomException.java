// Stand-in for the VPN SDK's error type (device-level SDK, not rebuilt).
package com.lorrovia.core.exceptions;

public class AtomException extends Exception {
    private final int code;
    private final Exception exception;

    public AtomException(int code, String message) {
        this(code, message, null);
    }

    public AtomException(int code, String message, Exception exception) {
        super(message, exception);
        this.code = code;
        this.exception = exception;
    }

    public int getCode() { return code; }
    /** The inner cause, if any. */
    public Exception getException() { return exception; }
}
