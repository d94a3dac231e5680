/*
 * Holds suggestionField's arguments so Compose can call it again with the same arguments for
 * recomposition. The changed bits stored at construction, not the invoke argument, decide the
 * flags.
 */
package app.chat.coroutines;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import functions.Callback;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Restart lambda that re-invokes suggestionField with the captured arguments and changed flags. */
public final class SuggestionFieldLambda implements Function2<Composer, Integer, Unit> {

  public final List suggestions;
  public final String query;
  public final Callback onSend;
  public final Function1 onSelect;
  public final Function1 onDismiss;
  public final int changedBits;

  public SuggestionFieldLambda(List suggestions, String query, Callback onSend, Function1 onSelect,
      Function1 onDismiss, int changedBits) {
    this.suggestions = suggestions;
    this.query = query;
    this.onSend = onSend;
    this.onSelect = onSelect;
    this.onDismiss = onDismiss;
    this.changedBits = changedBits;
  }

  @Override
  public Unit invoke(Composer composer, Integer changed) {
    // changedBits | 1 sets the lowest bit, so 0 becomes 1 and 6 becomes 7, before
    // updateChangedFlags adjusts the flags for the repeated call.
    SetupScreens.suggestionField(suggestions, query, onSend, onSelect, onDismiss, composer,
        RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
    return Unit.INSTANCE;
  }
}
