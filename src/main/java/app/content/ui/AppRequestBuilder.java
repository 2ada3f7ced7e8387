package app.content.ui;

import android.content.Context;

/**
 * Same narrowing pattern as AppRequestOptions: each cast assumes super returns an
 * AppRequestBuilder, or it throws ClassCastException.
 */
public final class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.j_2 {

    /**
     * a() delegates to B_2(), so the two names behave alike.
     */
    @Override
    public final k6.a_2 a(k6.a_2 options) {
        return (AppRequestBuilder) super.B_2(options);
    }

    @Override
    public final k6.a_2 c_5() {
        return (AppRequestBuilder) super.D_2();
    }

    /**
     * clone() delegates to D_2(), so both give the same copy.
     */
    @Override
    public final Object clone() {
        return (AppRequestBuilder) super.D_2();
    }

    @Override
    public final k6.a_2 d(Class resourceClass) {
        return (AppRequestBuilder) super.d(resourceClass);
    }

    @Override
    public final k6.a_2 e(u5.l_2 strategy) {
        return (AppRequestBuilder) super.e(strategy);
    }

    @Override
    public final k6.a_2 f(b6.i_2 strategy) {
        return (AppRequestBuilder) super.f(strategy);
    }

    @Override
    public final k6.a_2 g() {
        return (AppRequestBuilder) super.g();
    }

    @Override
    public final k6.a_2 j() {
        return (AppRequestBuilder) super.j();
    }

    @Override
    public final k6.a_2 k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public final k6.a_2 l() {
        return (AppRequestBuilder) super.l();
    }

    @Override
    public final k6.a_2 n(int width, int height) {
        return (AppRequestBuilder) super.n(width, height);
    }

    @Override
    public final AppRequestBuilder o(p4.d_2 drawable) {
        return (AppRequestBuilder) super.o(drawable);
    }

    @Override
    public final k6.a_2 p() {
        return (AppRequestBuilder) super.p();
    }

    public AppRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.k_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Calls super for its effect, then returns this so the chain keeps the AppRequestBuilder type.
     */
    @Override
    public final com.bumptech.glide.j_2 A(k6.d_2 listener) {
        super.A(listener);
        return this;
    }

    @Override
    public final com.bumptech.glide.j_2 B_2(k6.a_2 options) {
        return (AppRequestBuilder) super.B_2(options);
    }

    @Override
    public final com.bumptech.glide.j_2 D_2() {
        return (AppRequestBuilder) super.D_2();
    }

    /**
     * Stores the model in W1 and sets a2 without calling super, so anything the super version does
     * is skipped. H() below does the same for q5.a_2.
     */
    @Override
    public final com.bumptech.glide.j_2 G(String model) {
        W1 = model;
        a2 = true;
        return this;
    }

    @Override
    public final com.bumptech.glide.j_2 H(q5.a_2 model) {
        W1 = model;
        a2 = true;
        return this;
    }

    @Override
    public final k6.a_2 s(r5.g_2 option, Object value) {
        return (AppRequestBuilder) super.s(option, value);
    }

    @Override
    public final k6.a_2 t(n6.b_2 signature) {
        return (AppRequestBuilder) super.t(signature);
    }

    @Override
    public final k6.a_2 v(b6.d_2 transformation) {
        return (AppRequestBuilder) y(transformation, true);
    }

    @Override
    public final k6.a_2 u() {
        return (AppRequestBuilder) super.u();
    }

    @Override
    public final k6.a_2 z() {
        return (AppRequestBuilder) super.z();
    }
}
