// Stand-in for the VPN SDK's AtomAPIException (device-level SDK, not rebuilt).
package com.lorrovia.core.exceptions;

public class AtomAPIException extends Exception {
    private final int code;

    public AtomAPIException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() { return code; }
}
