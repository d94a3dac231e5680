/*
 * Lets Java subclasses reach Kotlin's function-reference base, so they can act as bound callable
 * references.
 */
package support;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** kotlin.jvm.internal.FunctionReferenceImpl: a bound function reference. */
public abstract class FunctionReferenceBase extends FunctionReferenceImpl {
    /**
     * Arity is the parameter count; all six values pass to the base unchanged.
     */
    protected FunctionReferenceBase(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
