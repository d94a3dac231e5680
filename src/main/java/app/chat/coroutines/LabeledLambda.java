/*
 * Re-runs a labelled composable with its captured label, action and modifier. Kinds 0 and 1 both
 * call SetupScreens.shareButton with the action as a Context, and every other kind calls
 * ClickableItem.show with it as a one-argument function.
 */
package app.chat.coroutines;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import functions.Function2;

import androidx.compose.runtime.Composer;

import runtime.ComposerKt;

import androidx.compose.ui.Modifier;

import items.ClickableItem;

import stdlib.UnitValue;

/**
 * Restart lambda for the labelled item composables; kind selects which
 * composable is re-invoked with the captured label, action and modifier.
 */
public final class LabeledLambda implements Function2 {

  public final int kind;

  /** Text passed to the composable. */
  public final String label;
  /** Context or click handler, depending on kind. */
  public final Object action;
  /** Modifier passed to the composable. */
  public final Modifier returnValue;

  public final int changedBits;

  /**
   * The action must match the kind, a Context for 0 and 1 and a Function1 otherwise, or invoke
   * fails with ClassCastException.
   */
  public LabeledLambda(String label, Object action, Modifier returnValue, int changedBits, int kind) {
    this.kind = kind;
    this.label = label;
    this.action = action;
    this.returnValue = returnValue;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int kind = this.kind;
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).getClass();
    // The incoming flags are cast to Integer and null-checked but not used. Every branch rebuilds
    // them from changedBits with bit 0 set through updateChangedFlags; for example, 4 becomes 5.
    switch (kind) {
      case 0: {
        int changedBits$iv = ComposerKt.updateChangedFlags(changedBits | 1);
        SetupScreens.shareButton(
            label,
            (Context) action,
            returnValue,
            composer,
            changedBits$iv
        );
        return UnitValue.INSTANCE;
      }
      case 1: {
        int changedBits$iv = ComposerKt.updateChangedFlags(changedBits | 1);
        SetupScreens.shareButton(
            label,
            (Context) action,
            returnValue,
            composer,
            changedBits$iv
        );
        return UnitValue.INSTANCE;
      }
      default: {
        int changedBits$iv = ComposerKt.updateChangedFlags(changedBits | 1);
        // Passes the same label and modifier as the share branches; only the action's type
        // differs.
        ClickableItem.show(
            label,
            (Function1) action,
            returnValue,
            composer,
            changedBits$iv
        );
        return UnitValue.INSTANCE;
      }
    }
  }
}
