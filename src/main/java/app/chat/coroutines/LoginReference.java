/*
 * Lets a two-argument function object call ChatViewModel.login. The constructor's receiver must be
 * the view model, and invoke casts both arguments to String and returns login's Boolean result.
 */
package app.chat.coroutines;

import functions.SuspendFunction2;
import support.FunctionReferenceBase;

/** Bound reference to {@link ChatViewModel#login}; the last constructor argument is unused. */
public final class LoginReference extends FunctionReferenceBase implements SuspendFunction2 {

  public LoginReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused) {
    super(arity, receiver, owner, name, signature, flags);
  }

  @Override
  public Object invoke(Object username, Object password) {
    return ((ChatViewModel) receiver).login((String) username, (String) password);
  }
}
