package com.miviro.islandwar.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
