/*
 * Holds shared constants; VERSION_CODE is appended to the reported SDK version string.
 */
package com.longtailvideo.jwplayer;

public final class Constants {
    public static final Integer VERSION_CODE = 2;
    public static final Boolean FALSE_FLAG = Boolean.FALSE;
    public static final Boolean TRUE_FLAG = Boolean.TRUE;
}
