package com.raltelio.robot;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
