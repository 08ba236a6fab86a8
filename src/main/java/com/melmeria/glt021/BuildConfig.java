package com.melmeria.glt021;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
