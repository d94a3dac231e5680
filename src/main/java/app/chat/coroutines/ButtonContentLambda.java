/*
 * Supplies four Compose content bodies from one Function3 class, chosen by the kind given at
 * construction. Kind 0 draws a Sign in label. Kind 1 draws an add icon, then a spacer, then a New
 * Chat label. Kinds 2 and above draw a single spacer inside a lazy list item. The four static
 * instances are shared singletons, and each call takes a receiver scope, the composer and boxed
 * changed flags, may skip, and returns the Unit singleton.
 */
package app.chat.coroutines;

import material.TextComposables;

import material.IconComposables;

import icons.AppIcons;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import ui.ModifierCompanion;

import androidx.compose.foundation.layout.RowScope;

import layout.Spacers;

import androidx.compose.foundation.lazy.LazyItemScope;

import kotlin.jvm.internal.Intrinsics;

import stdlib.UnitValue;

import kotlin.jvm.functions.Function3;

// Button and list item content; kind selects which one is drawn.
public final class ButtonContentLambda implements Function3 {

    public static final ButtonContentLambda signInButtonContent = new ButtonContentLambda(0);

    public static final ButtonContentLambda newChatButtonContent = new ButtonContentLambda(1);

    public static final ButtonContentLambda listItemContent = new ButtonContentLambda(2);

    public static final ButtonContentLambda spacerContent = new ButtonContentLambda(3);

    /**
     * Fixed at construction: 0 and 1 expect a RowScope receiver and every other value a
     * LazyItemScope, so a mismatched receiver fails with ClassCastException on the first cast.
     */
    public final int kind;

    public ButtonContentLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                RowScope rowScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                // Unboxing requires the third argument to be a non-null Number.
                int changed = ((Number) changedArg).intValue();
                // Throws if the Button receiver is null, before anything is drawn.
                Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
                ComposerImpl composerImpl;
                // Skips only when the flags masked with 17 equal 16 and the composer reports
                // skipping. For example, changed 16 gives 16 and may skip, while 17 or 0 always
                // draws. The cast to ComposerImpl is reached only after the mask test passes.
                if ((changed & 17) == 16 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    // Jumps past this group, so the text composed earlier stays as it was.
                    composerImpl.skipToGroupEnd();
                } else {
                    TextComposables.text("Sign in", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 6, 0, 131070);
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                RowScope rowScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
                ComposerImpl composerImpl;
                if ((changed & 17) == 16 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Icon, spacer and text are emitted in that order, so they appear left to
                    // right within the button's row.
                    IconComposables.icon(AppIcons.addIcon(), null, androidx.compose.foundation.layout.c_2.f(ModifierCompanion.INSTANCE, 18), 0L, composer, 432, 8);
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.j(8));
                    TextComposables.text("New Chat", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 6, 0, 131070);
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                LazyItemScope itemScope = (LazyItemScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(itemScope, "$this$item");
                ComposerImpl composerImpl;
                if ((changed & 17) == 16 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Kind 2 and the default branch emit the same spacer; only the kind number and
                    // the static instance differ.
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.c(4));
                }
                return UnitValue.INSTANCE;
            }
            default: {
                LazyItemScope itemScope = (LazyItemScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                Intrinsics.checkNotNullParameter(itemScope, "$this$item");
                ComposerImpl composerImpl;
                if ((changed & 17) == 16 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.c(4));
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
