package com.lorvitec.acremoteapp;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
