/*
 * Re-runs one of four composables with a single captured argument, chosen by kind. Kind 0 runs
 * authGate with a ChatViewModel, 1 runs systemMessage with a String, 2 runs loginForm with a
 * suspend function, and any other value runs the Theme wrapper with a composable lambda.
 */
package app.chat.coroutines;

import androidx.compose.runtime.Composer;

import runtime.ComposerKt;

import functions.Function2;

import theme.ThemeWrapper;

import androidx.compose.runtime.internal.ComposableLambda;

import stdlib.UnitValue;

import functions.SuspendFunction2;

/**
 * Restart lambda that re-invokes one of several composables with the
 * captured argument in {@link #arg} and the captured changed flags.
 */
public final class ComposeRetryLambda implements Function2 {

  public final int kind;

  /** Argument passed back to the composable. */
  public final Object arg;
  /** Changed flags captured when the lambda was created. */
  public final int changedBits;

  /**
   * Takes changedBits first and the argument last, unlike the field order. arg must have the type
   * its kind's branch casts to, or invoke throws ClassCastException.
   */
  public ComposeRetryLambda(int changedBits, int kind, Object arg) {
    this.kind = kind;
    this.arg = arg;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int kind = this.kind;
    Composer composer = (Composer) composerArg;
    Integer changed = (Integer) changedArg;
    switch (kind) {
      case 0: {
        // Unboxing only checks that the incoming flags are a non-null Integer; their value is not
        // used.
        changed.intValue();
        // Bit 0 is forced on the captured flags, so 2 becomes 3, before updateChangedFlags.
        int $changed = ComposerKt.updateChangedFlags(changedBits | 1);
        SetupScreens.authGate(
            (ChatViewModel) arg,
            composer,
            $changed
        );
        return UnitValue.INSTANCE;
      }
      case 1: {
        changed.intValue();
        int $changed = ComposerKt.updateChangedFlags(changedBits | 1);
        SetupScreens.systemMessage(
            (String) arg,
            composer,
            $changed
        );
        return UnitValue.INSTANCE;
      }
      case 2: {
        changed.intValue();
        int $changed = ComposerKt.updateChangedFlags(changedBits | 1);
        SetupScreens.loginForm(
            (SuspendFunction2) arg,
            composer,
            $changed
        );
        return UnitValue.INSTANCE;
      }
      default: {
        // The cast above already checked the type; getClass here only throws on a null flags
        // argument.
        changed.getClass();
        int $changed = ComposerKt.updateChangedFlags(changedBits | 1);
        ThemeWrapper.Theme(
            (ComposableLambda) arg,
            composer,
            $changed
        );
        return UnitValue.INSTANCE;
      }
    }
  }

}
