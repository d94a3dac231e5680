package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import j0.f_2;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    public static final ViewModelFactory instance = new ViewModelFactory();

    @Override
    public final ViewModel create(kotlin.reflect.KClass modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // Extras are ignored entirely; the created model depends only on modelClass.
        return f_2.h(q0.c_2.t0(modelClass));
    }
}
