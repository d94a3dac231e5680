package j0;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.internal.JvmViewModelProviders;

/** R8's name for lifecycle JvmViewModelProviders: h = createViewModel(Class). */
public final class f_2 {
    public static <T extends ViewModel> T h(Class<T> modelClass) {
        return JvmViewModelProviders.INSTANCE.createViewModel(modelClass);
    }
}
