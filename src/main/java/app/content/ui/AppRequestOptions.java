package app.content.ui;

/**
 * Overrides narrow return types to AppRequestOptions so chained calls keep this type. Each cast
 * requires super to return an AppRequestOptions, otherwise it throws ClassCastException.
 */
public final class AppRequestOptions extends k6.e_2 {

    /**
     * Sets K1 and returns this without calling super.
     */
    @Override
    public final k6.a_2 i() {
        K1 = true;
        return this;
    }

    @Override
    public final AppRequestOptions a(k6.a_2<?> other) {
        return (AppRequestOptions) super.a(other);
    }

    @Override
    public final k6.a_2 u() {
        return (AppRequestOptions) super.u();
    }

    @Override
    public final k6.a_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public final k6.a_2 c_5() {
        return (AppRequestOptions) super.c_5();
    }

    /**
     * clone() delegates to c_5(), so both give the same copy.
     */
    @Override
    public final Object clone() {
        return (AppRequestOptions) super.c_5();
    }

    @Override
    public final k6.a_2 d(Class resourceClass) {
        return (AppRequestOptions) super.d(resourceClass);
    }

    @Override
    public final k6.a_2 e(u5.l_2 strategy) {
        return (AppRequestOptions) super.e(strategy);
    }

    @Override
    public final k6.a_2 j() {
        return (AppRequestOptions) super.j();
    }

    @Override
    public final k6.a_2 k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public final k6.a_2 l() {
        return (AppRequestOptions) super.l();
    }

    @Override
    public final k6.a_2 n(int width, int height) {
        return (AppRequestOptions) super.n(width, height);
    }

    @Override
    public final k6.a_2 o(p4.d_2 drawable) {
        return (AppRequestOptions) super.o(drawable);
    }

    @Override
    public final k6.a_2 p() {
        return (AppRequestOptions) super.p();
    }

    @Override
    public final k6.a_2 s(r5.g_2 option, Object value) {
        return (AppRequestOptions) super.s(option, value);
    }

    @Override
    public final k6.a_2 t(n6.b_2 signature) {
        return (AppRequestOptions) super.t(signature);
    }

    /**
     * Routes through y(transformation, true), the same call ImageLoader makes for b6.s_2.
     */
    @Override
    public final k6.a_2 v(b6.d_2 transformation) {
        return (AppRequestOptions) y(transformation, true);
    }

    @Override
    public final k6.a_2 z() {
        return (AppRequestOptions) super.z();
    }

    @Override
    public final k6.a_2 f(b6.i_2 strategy) {
        return (AppRequestOptions) super.f(strategy);
    }
}
