// Stand-in for the VPN SDK's RepoException (device-level SDK, not rebuilt).
package com.lorrovia.core.exceptions;

public class RepoException extends Exception {
    private final int errorCode;

    public RepoException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
