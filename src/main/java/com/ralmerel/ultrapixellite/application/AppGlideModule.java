package com.ralmerel.ultrapixellite.application;

/**
 * A simple class to handle global initialization of Glide in the app.
 */
public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
