package app.viewmodel;

import androidx.lifecycle.Q_2;
import androidx.lifecycle.T_2;

import c3.l_2;

import j0.f_2;

public final class ViewModelFactory implements T_2 {

    public static final ViewModelFactory instance = new ViewModelFactory();

    @Override
    public final Q_2 c(i3.d_2 modelClass, x1.b_2 extras) {
        l_2.e(modelClass, "modelClass");
        // Extras are ignored entirely; the created model depends only on modelClass.
        return f_2.h(q0.c_2.t0(modelClass));
    }
}
