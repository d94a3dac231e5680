/*
 * Re-runs SetupScreens.setupScreen with the seven arguments and the flags captured at
 * construction, as a two-argument composer callback.
 */
package app.chat.coroutines;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import functions.Callback;

import functions.Function2;

import androidx.compose.runtime.Composer;

import runtime.ComposerKt;

import stdlib.UnitValue;

/**
 * Restart lambda that re-invokes the setup screen composable with the
 * captured arguments and changed flags.
 */
public final class ChatScreenLambda implements Function2 {

  public final ChatUiState state;
  public final Function1 onSelect;

  public final Callback titleSlot;
  public final Callback actionSlot;
  public final Callback bodySlot;
  public final Function3 contentSlot;
  public final Callback fabSlot;

  /**
   * Flags captured from the original call; invoke sets bit 0 on them before each re-run.
   */
  public final int changedBits;

  /**
   * Takes onSelect fifth and contentSlot sixth, the same order in which setupScreen receives them.
   */
  public ChatScreenLambda(ChatUiState state, Callback titleSlot, Callback actionSlot, Callback bodySlot,
      Function1 onSelect, Function3 contentSlot, Callback fabSlot, int changedBits) {
    this.state = state;
    this.titleSlot = titleSlot;
    this.actionSlot = actionSlot;
    this.bodySlot = bodySlot;
    this.onSelect = onSelect;
    this.contentSlot = contentSlot;
    this.fabSlot = fabSlot;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    // The incoming flags are only unboxed, so a null or non-Integer argument throws, but their
    // value is ignored. The call always uses the captured flags with bit 0 set, passed through
    // updateChangedFlags; for example, captured 4 becomes 5 before that step.
    int changedBits$iv = ComposerKt.updateChangedFlags(changedBits | 1);
    SetupScreens.setupScreen(
        state,
        titleSlot,
        actionSlot,
        bodySlot,
        onSelect,
        contentSlot,
        fabSlot,
        composer,
        changedBits$iv
    );
    return UnitValue.INSTANCE;
  }
}
