package app.glide;

import a3.l_2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import h3.i_2;

import p3.g_2;

import app.camera.callbacks.ImageOverlayTarget;

import y2.f_2;

/**
 * Each override narrows the return type to AppRequestBuilder so chained calls keep this type. A
 * cast throws ClassCastException if the superclass returns another type.
 */
@SuppressWarnings({"unchecked", "RedundantCast", "CheckResult"})
public final class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    // This passes nulls for glide, request manager, transcode class and context. Only the
    // constructor below supplies real values.
    protected AppRequestBuilder() {

        super(null, null, null, null);
    }

    // This is package-private. AppRequestManager.as creates every builder through it.
    AppRequestBuilder(final Glide glide, final RequestManager requestManager,
            final Class<TranscodeType> transcodeClass, final Context context) {

        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> I_2() {

        return (AppRequestBuilder<TranscodeType>) super.I_2();
    }

    @Override
    public AppRequestBuilder<TranscodeType> S(final j3.d_2 t) {

        return (AppRequestBuilder<TranscodeType>) super.S(t);
    }

    // The target is the overlay callback, which swaps the overlay view when its image is ready.
    @Override
    public AppRequestBuilder<TranscodeType> L(final ImageOverlayTarget t) {

        return (AppRequestBuilder<TranscodeType>) super.L(t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(final Uri s) {

        return (AppRequestBuilder<TranscodeType>) super.load(s);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(final Bitmap s) {

        return (AppRequestBuilder<TranscodeType>) super.load(s);
    }

    @Override
    public AppRequestBuilder<TranscodeType> F(final g_2<TranscodeType> t) {

        return (AppRequestBuilder<TranscodeType>) super.F(t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> G_2(final p3.a_2<?> t) {

        return (AppRequestBuilder<TranscodeType>) super.G_2(t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> O(final x2.a_2 t) {

        // This delegates to P, not to super.O.
        return (AppRequestBuilder<TranscodeType>) P(t);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(final p3.a_2<?> s) {

        // This forwards to super.G_2, not super.a, so a and G_2 give the same result.
        return (AppRequestBuilder<TranscodeType>)super.G_2(s);
    }

    @Override
    public AppRequestBuilder<TranscodeType> e_4() {

        // e_4, clone and I_2 all go through super.I_2, so they give the same result.
        return (AppRequestBuilder<TranscodeType>) super.I_2();
    }

    @Override
    public AppRequestBuilder<TranscodeType> A(final i_2 v) {

        // This calls D with true rather than the superclass A.
        return (AppRequestBuilder<TranscodeType>) D(v, true);
    }

    @Override
    public AppRequestBuilder<TranscodeType> n() {

        return (AppRequestBuilder<TranscodeType>) super.n();
    }

    @Override
    public AppRequestBuilder<TranscodeType> k() {

        // This sets the flag on this instance and returns it, without going through the
        // superclass.
        D = true;
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> E() {

        return (AppRequestBuilder<TranscodeType>) super.E();
    }

    @Override
    public AppRequestBuilder<TranscodeType> q(int width, int height) {

        return (AppRequestBuilder<TranscodeType>) super.q(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> m() {
        return (AppRequestBuilder<TranscodeType>) super.m();
    }

    @Override
    public AppRequestBuilder<TranscodeType> r(BitmapDrawable d) {

        return (AppRequestBuilder<TranscodeType>) super.r(d);
    }

    @Override
    public AppRequestBuilder<TranscodeType> c() {
        return (AppRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public AppRequestBuilder<TranscodeType> y() {
        return (AppRequestBuilder<TranscodeType>) super.y();
    }

    @Override
    public AppRequestBuilder<TranscodeType> s() {
        return (AppRequestBuilder<TranscodeType>) super.s();
    }

    @Override
    public AppRequestBuilder<TranscodeType> l() {
        return (AppRequestBuilder<TranscodeType>) super.l();
    }

    @Override
    public AppRequestBuilder<TranscodeType> z(Resources.Theme r) {

        return (AppRequestBuilder<TranscodeType>) super.z(r);
    }

    @Override
    public AppRequestBuilder<TranscodeType> f(Class<?> d) {

        return (AppRequestBuilder<TranscodeType>) super.f(d);
    }

    @Override
    public AppRequestBuilder<TranscodeType> w(y2.g_2 o, Object o1) {

        return (AppRequestBuilder<TranscodeType>)super.w(o, o1);
    }

    @Override
    public AppRequestBuilder<TranscodeType> g(final l_2 l) {

        return (AppRequestBuilder<TranscodeType>) super.g(l);
    }

    @Override
    public AppRequestBuilder<TranscodeType> h(final h3.l_2 v) {

        return (AppRequestBuilder<TranscodeType>) super.h(v);
    }

    @Override
    public AppRequestBuilder<TranscodeType> x(f_2 o) {

        return (AppRequestBuilder<TranscodeType>) super.x(o);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {

        return (AppRequestBuilder<TranscodeType>) super.I_2();
    }
}
