package com.lanrenia.nvshen.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
