package app.ui.semantics;

/**
 * Acts as a single context element: a fold over it just hands the initial value and this element
 * to the operation once.
 */
public final class DensityScope implements Z.r_2 {
    public final N.g0_2 density = N.d_2.F(1.0F);

    @Override
    public final S2.i_2 C(S2.i_2 context) {
        return q0.c_2.K0(this, context);
    }

    @Override
    public final S2.g_2 k(S2.h_2 key) {
        return q0.c_2.p0(this, key);
    }

    @Override
    public final S2.i_2 s(S2.h_2 key) {
        return q0.c_2.I0(this, key);
    }

    @Override
    public final float x() {
        // Reads the density holder on each call, so a later change is seen; the holder starts at
        // 1.0.
        return this.density.e();
    }

    @Override
    public final Object w(Object initial, b3.m_2 operation) {
        return operation.invoke(initial, this);
    }
}
