package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import c3.l_2;

import j0.f_2;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    public static final ViewModelFactory instance = new ViewModelFactory();

    @Override
    public final ViewModel create(kotlin.reflect.KClass modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        l_2.e(modelClass, "modelClass");
        // Extras are ignored entirely; the created model depends only on modelClass.
        return f_2.h(q0.c_2.t0(modelClass));
    }
}
