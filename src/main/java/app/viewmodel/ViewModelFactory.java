/*
 * Serves as a shared factory that builds a view model by converting the requested Kotlin class to
 * its Java class and passing it to JvmViewModelProviders.createViewModel; a null class throws
 * before anything is created.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.viewmodel.internal.JvmViewModelProviders;
import kotlin.jvm.JvmClassMappingKt;

public final class ViewModelFactory implements ViewModelProvider.Factory {

    public static final ViewModelFactory instance = new ViewModelFactory();

    @Override
    public final ViewModel create(kotlin.reflect.KClass modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        return JvmViewModelProviders.INSTANCE.createViewModel(JvmClassMappingKt.getJavaClass(modelClass));
    }
}
