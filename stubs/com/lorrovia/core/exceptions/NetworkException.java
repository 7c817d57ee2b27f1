// Stand-in for the VPN SDK's NetworkException (device-level SDK, not rebuilt).
package com.lorrovia.core.exceptions;

public class NetworkException extends Exception {
    private final int errorCode;

    public NetworkException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
