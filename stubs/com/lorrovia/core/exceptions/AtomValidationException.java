// Stand-in for the VPN SDK's AtomValidationException (device-level SDK, not rebuilt).
package com.lorrovia.core.exceptions;

public class AtomValidationException extends Exception {
    private final int code;

    public AtomValidationException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }
}
