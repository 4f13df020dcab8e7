package com.ralmerel.ultrapixellite.application;

import n3.a_2;

/**
 * A simple class to handle global initialization of Glide in the app.
 */
public final class AppGlideModule extends a_2 {
}
