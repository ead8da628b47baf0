package com.weldetor.pipeadv;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
