package app.glide;

import a3.l_2;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import h3.i_2;

import p3.h_2;

import y2.f_2;
import y2.g_2;

/**
 * Each override only narrows the return type, so chained calls keep the AppRequestOptions type. A
 * cast throws ClassCastException if the superclass returns any other type.
 */
@SuppressWarnings({"unchecked", "RedundantCast", "CheckResult"})
public final class AppRequestOptions extends h_2 {

    @Override
    public AppRequestOptions A(final i_2 transformation) {

        // This calls D with true rather than the superclass A.
        return (AppRequestOptions) D(transformation, true);
    }

    @Override
    public AppRequestOptions E() {

        return (AppRequestOptions) super.E();
    }

    @Override
    public AppRequestOptions a(final p3.a_2<?> other) {

        return (AppRequestOptions) super.a(other);
    }

    @Override
    public AppRequestOptions b() {

        return (AppRequestOptions) super.b();
    }

    @Override
    public AppRequestOptions clone() {

        // This returns the same result as e_4, because both delegate to super.e_4.
        return (AppRequestOptions) super.e_4();
    }

    @Override
    public AppRequestOptions e_4() {

        return (AppRequestOptions) super.e_4();
    }

    @Override
    public AppRequestOptions f(final Class<?> resourceClass) {

        return (AppRequestOptions) super.f(resourceClass);
    }

    @Override
    public AppRequestOptions g(final l_2 strategy) {

        return (AppRequestOptions) super.g(strategy);
    }

    @Override
    public AppRequestOptions h(final h3.l_2 strategy) {

        return (AppRequestOptions) super.h(strategy);
    }

    @Override
    public AppRequestOptions k() {

        // This sets the flag on this instance and returns it, without going through the
        // superclass.
        D = true;
        return this;
    }

    @Override
    public AppRequestOptions l() {

        return (AppRequestOptions) super.l();
    }

    @Override
    public AppRequestOptions m() {

        return (AppRequestOptions) super.m();
    }

    @Override
    public AppRequestOptions n() {

        return (AppRequestOptions) super.n();
    }

    @Override
    public AppRequestOptions q(int width, int height) {

        return (AppRequestOptions) super.q(width, height);
    }

    @Override
    public AppRequestOptions r(final BitmapDrawable drawable) {

        return (AppRequestOptions) super.r(drawable);
    }

    @Override
    public AppRequestOptions s() {

        return (AppRequestOptions) super.s();
    }

    @Override
    public AppRequestOptions w(final g_2 option, final Object value) {

        return (AppRequestOptions) super.w(option, value);
    }

    @Override
    public AppRequestOptions x(final f_2 signature) {

        return (AppRequestOptions) super.x(signature);
    }

    @Override
    public AppRequestOptions y() {

        return (AppRequestOptions) super.y();
    }

    @Override
    public AppRequestOptions z(final Resources.Theme theme) {

        return (AppRequestOptions) super.z(theme);
    }
}
