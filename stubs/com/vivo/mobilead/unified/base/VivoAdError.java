// Stand-in for the vivo ad SDK (not the real SDK): an ad error.
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    public static final int BLANK_ID = 402;

    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", msg=" + msg + "}";
    }
}
