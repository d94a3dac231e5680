/*
 * One restart object serves both setup warnings. Its kind picks which one is composed again, and
 * the changed argument of invoke is ignored in favour of the stored bits.
 */
package app.chat.coroutines;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of the setup warnings: kind 0 re-invokes insecureSecretsWarning, kind 1
 * notConfiguredWarning, with the captured changed flags.
 */
public final class WarningLambda implements Function2<Composer, Integer, Unit> {

  public final int changedBits;
  public final int kind;

  public WarningLambda(int changedBits, int kind) {
    this.changedBits = changedBits;
    this.kind = kind;
  }

  @Override
  public Unit invoke(Composer composer, Integer changed) {
    int changedBits$iv = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
    // Any kind other than 0 composes the not-configured warning.
    if (kind == 0) {
      SetupScreens.insecureSecretsWarning(composer, changedBits$iv);
    } else {
      SetupScreens.notConfiguredWarning(composer, changedBits$iv);
    }
    return Unit.INSTANCE;
  }
}
