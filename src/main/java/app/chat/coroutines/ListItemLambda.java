package app.chat.coroutines;

import androidx.compose.runtime.Composer;

import runtime.ComposerKt;

import functions.Function2;

import stdlib.UnitValue;

/**
 * Restart lambda that re-invokes one of the message composables with the
 * captured message and changed flags.
 */
public final class ListItemLambda implements Function2 {

  public final int kind;

  /** The message passed to the composable. */
  public final PlaceholderMessage arg;
  /** The changed-bits that were set when the arg was captured. */
  public final int changedBits;

  /**
   * The argument order is (arg, changedBits, kind). Kinds: 0 is messageItem, 1 is
   * assistantMessage, and 2 or any other value is userMessage.
   */
  public ListItemLambda(PlaceholderMessage arg, int changedBits, int kind) {
    this.kind = kind;
    this.arg = arg;
    this.changedBits = changedBits;
  }

  /**
   * The incoming flags must be a non-null Integer and are otherwise ignored. Each branch passes
   * the captured bits with bit 0 set.
   */
  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int kind = this.kind;
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    switch (kind) {
      case 0: {
        int changedBits$iv = ComposerKt.updateChangedFlags(changedBits | 1);
        SetupScreens.messageItem(
            arg,
            composer,
            changedBits$iv
        );
        return UnitValue.INSTANCE;
      }
      case 1: {
        int changedBits$iv = ComposerKt.updateChangedFlags(changedBits | 1);
        SetupScreens.assistantMessage(
            arg,
            composer,
            changedBits$iv
        );
        return UnitValue.INSTANCE;
      }
      default: {
        int changedBits$iv = ComposerKt.updateChangedFlags(changedBits | 1);
        SetupScreens.userMessage(
            arg,
            composer,
            changedBits$iv
        );
        return UnitValue.INSTANCE;
      }
    }
  }
}
