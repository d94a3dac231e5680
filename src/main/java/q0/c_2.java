package q0;

import androidx.compose.ui.geometry.CornerRadiusKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** R8's merge of statics: K0/p0/I0 = CoroutineContext.Element.DefaultImpls plus/get/minusKey, a = CornerRadiusKt.CornerRadius, t0 = JvmClassMappingKt.getJavaClass. */
public final class c_2 {
    public static CoroutineContext K0(CoroutineContext.Element element, CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(element, context);
    }

    public static CoroutineContext.Element p0(CoroutineContext.Element element, CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    public static CoroutineContext I0(CoroutineContext.Element element, CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    public static long a(float x, float y) {
        return CornerRadiusKt.CornerRadius(x, y);
    }

    public static Class t0(KClass kClass) {
        return JvmClassMappingKt.getJavaClass(kClass);
    }
}
