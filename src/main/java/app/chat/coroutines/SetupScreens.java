/*
 * Builds the app's gate screens, chat screen and message renderers on the Jetpack Compose runtime.
 * authGate copies the view model's state flow into a remembered state and shows one of four
 * screens: the secrets warning, the setup hint, the login form or a navigation drawer. setupScreen
 * prepares prompt text, attachments, two activity launchers and a scroll effect, then passes them
 * to a Scaffold content lambda. messageItem sends each message by role to systemMessage,
 * userMessage or assistantMessage, and the last two place shareButton over their bubble. Every
 * function opens a restart group, emits layout nodes in balanced start/end pairs and registers a
 * restart lambda; those with parameters first fold the caller's change bits into a dirty mask so
 * they can skip unchanged input.
 */
package app.chat.coroutines;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.jvm.internal.Intrinsics;
import collections.CollectionUtils;
import androidx.activity.result.contract.ActivityResultContracts;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;
import functions.Callback;
import functions.SuspendFunction2;
import graphics.ColorUtils;
import graphics.RectangleShapes;
import androidx.compose.ui.graphics.SolidColor;
import helpers.ComposeHelpers;
import indicators.MessageIndicators;
import androidx.compose.ui.text.input.PasswordVisualTransformation;
import keys.CompositeKeys;
import lambda.ComposableLambdas;
import androidx.compose.foundation.layout.Arrangement;
import layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.FlowLayoutKt;
import layout.Components;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import layout.SpacedArrangement;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.material3.ButtonColors;
import material.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.DrawerState;
import material.DrawerKt;
import androidx.compose.material3.DrawerValue;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.MaterialTheme;
import material.ScaffoldKt;
import androidx.compose.material3.TextFieldKt;
import material.TextKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.lazy.LazyDslKt;
import node.LayoutNodeSetters;
import node.NodeFactory;
import node.NodeSetter;
import platform.CompositionLocals;
import runtime.ChatEffect;
import runtime.Composables;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.EffectsKt;
import runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import runtime.StateEquality;
import runtime.StateFlowCollector;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.ui.graphics.Shape;
import shape.ShapeFactory;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import strings.StringUtils;
import support.Clipping;
import support.FunctionReferenceBase;
import androidx.compose.ui.text.TextStyle;
import theme.ThemeTokens;
import ui.Alignments;
import ui.ComposedModifiers;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import ui.ModifierCompanion;
import voice.VoiceRetryAction;

import android.content.Context;

import layout.BackgroundKt;
import layout.BorderKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import layout.PaddingKt;
import layout.SizeKt;

import com.brirevex.chat.data.SecretVault;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * A container for static composable functions only; nothing in it creates an instance.
 */
public abstract class SetupScreens {
    /**
     * Collects the view model state and shows the secrets warning, the setup hint,
     * the login form or the navigation drawer.
     */
    public static final void authGate(final ChatViewModel viewModel, Composer $composer, final int $changed) {
        // The incoming Composer is cast to ComposerImpl, and every group and remember call below
        // goes through that cast reference.
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        // Opens the restart group that endRestartGroup closes at the bottom; the fixed key lets
        // the runtime match this call site across recompositions.
        $composer2.startRestartGroup(-1313362590);
        int $dirty;
        // Bits 1-2 of $changed (mask 6) carry what the caller knows about viewModel; when both are
        // 0 the composer compares the argument itself, by instance when bit 8 is set and by
        // equality otherwise. The result is 4 for changed or 2 for unchanged, ORed into the
        // caller's bits.
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer2.changed(viewModel) : $composer2.changedInstance(viewModel)) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // Skips only when viewModel is reported unchanged and the force bit 1 is clear, and the
        // composer allows skipping; e.g. $changed 0 with an unchanged viewModel gives $dirty 2, so
        // ($dirty & 3) == 2 and the body may be skipped.
        if (($dirty & 3) != 2 || !$composer2.getSkipping()) {
            EmptyCoroutineContext collectContext = EmptyCoroutineContext.INSTANCE;
            StateFlow state = viewModel.stateFlow;
            // The flow's current value is read on every pass but only seeds the mutable state on
            // the first composition; later passes keep whatever the effect last wrote.
            Object initialValue = state.getValue();
            // The collector is rebuilt when either the coroutine context or the flow instance
            // changes, so a different stateFlow object produces a new collector.
            boolean invalid = $composer2.changedInstance(collectContext) | $composer2.changedInstance(state);
            Object value = $composer2.rememberedValue();
            Object empty = ComposerKt.Empty;
            if (invalid || value == empty) {
                value = new StateFlowCollector(collectContext, state, null);
                $composer2.updateRememberedValue(value);
            }
            SuspendFunction2 collector = (SuspendFunction2) value;
            Object value3 = $composer2.rememberedValue();
            // Remembered with no keys, so this state holder lasts as long as the group; the effect
            // below writes into it, and every branch after it reads from it rather than from the
            // flow.
            if (value3 == empty) {
                value3 = Composables.mutableStateOf(initialValue, StateEquality.Default);
                $composer2.updateRememberedValue(value3);
            }
            MutableState stateState2 = (MutableState) value3;
            boolean collectorChanged = $composer2.changedInstance(collector);
            Object value4 = $composer2.rememberedValue();
            // The effect object is rebuilt when the collector instance changes, so it always pairs
            // the current collector with the same state holder.
            if (collectorChanged || value4 == empty) {
                value4 = new ChatEffect(collector, stateState2, null);
                $composer2.updateRememberedValue(value4);
            }
            // Keyed on the flow and the context, so the effect is cancelled and relaunched only
            // when either key changes; a rebuilt effect object with the same keys does not restart
            // the running one.
            EffectsKt.LaunchedEffect(state, collectContext, (SuspendFunction2) value4, $composer2, 0);
            DrawerState drawerState2 = NavigationDrawerKt.rememberDrawerState(DrawerValue.Closed, null, $composer2, 6, 2);
            Object value6 = $composer2.rememberedValue();
            // The coroutine scope is created once and stored inside a canceller holder, so later
            // passes get the same scope back; it is handed to both drawer lambdas below.
            if (value6 == empty) {
                CoroutineScope newScope = Composables.rememberCoroutineScope($composer2);
                CompositionScopedCoroutineScopeCanceller holder = new CompositionScopedCoroutineScopeCanceller(newScope);
                $composer2.updateRememberedValue(holder);
                value6 = holder;
            }
            CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller) value6).getCoroutineScope();
            // busy is read from the current UI state and used as the key of the next effect, so
            // the drawer sync relaunches each time busy changes value.
            Boolean busy = ((ChatUiState) stateState2.getValue()).busy;
            $composer2.startReplaceableGroup(614557429);
            // The sync object is rebuilt when the state holder or the drawer state object changes;
            // when it launches is decided by the busy key alone.
            boolean invalid2 = $composer2.changed(stateState2) | $composer2.changed(drawerState2);
            Object value8 = $composer2.rememberedValue();
            if (invalid2 || value8 == empty) {
                value8 = new DrawerStateSync(drawerState2, stateState2, null);
                $composer2.updateRememberedValue(value8);
            }
            SuspendFunction2 drawerSync = (SuspendFunction2) value8;
            $composer2.endReplaceableGroup();
            EffectsKt.LaunchedEffect(busy, drawerSync, $composer2, 0);
            // Reading the drawer's current value makes it the key of the third effect, so each
            // change between open and closed relaunches AuthDrawerEffect with the drawer state,
            // view model and state holder.
            DrawerValue drawerValue = drawerState2.getCurrentValue();
            $composer2.startReplaceableGroup(614561535);
            boolean drawerChanged = $composer2.changed(drawerState2) | $composer2.changed(stateState2);
            int viewModelBits = $dirty & 14;
            // viewModelBits 4 means a new viewModel was reported or detected above; when bit 8 is
            // set the instance is checked again, so a new view model also rebuilds the drawer
            // effect.
            boolean zChanged = drawerChanged | (viewModelBits == 4 || ($dirty & 8) != 0 && $composer2.changedInstance(viewModel));
            Object value10 = $composer2.rememberedValue();
            if (zChanged || value10 == empty) {
                value10 = new AuthDrawerEffect(drawerState2, viewModel, stateState2, null);
                $composer2.updateRememberedValue(value10);
            }
            SuspendFunction2 drawerEffect = (SuspendFunction2) value10;
            $composer2.endReplaceableGroup();
            EffectsKt.LaunchedEffect(drawerValue, drawerEffect, $composer2, 0);
            // The checks run in a fixed order: an INSECURE_LEGACY secret status wins even when the
            // app is also unconfigured or logged out, then notConfigured, then loggedIn; only a
            // configured, logged-in state with another secret status reaches the drawer.
            if (((ChatUiState) stateState2.getValue()).secretStatus == SecretVault.Status.INSECURE_LEGACY) {
                // Each branch has its own replaceable group with a distinct key, so switching
                // branches replaces the previous subtree instead of reusing its slots.
                $composer2.startReplaceableGroup(614566937);
                insecureSecretsWarning($composer2, 0);
                $composer2.endReplaceableGroup();
            } else if (((ChatUiState) stateState2.getValue()).notConfigured) {
                $composer2.startReplaceableGroup(614568538);
                notConfiguredWarning($composer2, 0);
                $composer2.endReplaceableGroup();
            } else if (!((ChatUiState) stateState2.getValue()).loggedIn) {
                $composer2.startReplaceableGroup(614570379);
                $composer2.startReplaceableGroup(614571060);
                // The same view-model test as above; the login reference is rebuilt only for a new
                // view model, which keeps loginForm's argument stable so it can skip.
                boolean zChanged2 = viewModelBits == 4 || (($dirty & 8) != 0 && $composer2.changedInstance(viewModel));
                Object value12 = $composer2.rememberedValue();
                if (zChanged2 || value12 == empty) {
                    // Wraps the view model's two-argument login method as a function reference;
                    // the descriptor shows it takes two strings and returns a boolean.
                    LoginReference loginReference = new LoginReference(2, viewModel, ChatViewModel.class, "login", "login(Ljava/lang/String;Ljava/lang/String;)Z", 0, 0);
                    $composer2.updateRememberedValue(loginReference);
                    value12 = loginReference;
                }
                FunctionReferenceBase it4 = (FunctionReferenceBase) value12;
                $composer2.endReplaceableGroup();
                // Passes 0 so loginForm compares the reference itself; the remembered reference
                // lets that comparison find no change.
                loginForm((SuspendFunction2) it4, $composer2, 0);
                $composer2.endReplaceableGroup();
            } else {
                $composer2.startReplaceableGroup(614573452);
                // Two composable lambdas are built from the same four values, with the constructor
                // arguments in different orders, and passed together with the drawer state.
                DrawerKt.ModalNavigationDrawer(
                        ComposableLambdas.composableLambda(2026442666, new AuthDrawerLambda(viewModel, scope, drawerState2, stateState2), $composer2),
                        null, drawerState2, false, 0L,
                        ComposableLambdas.composableLambda(588707397, new AuthDrawerLambda(scope, drawerState2, viewModel, stateState2), $composer2),
                        $composer2, 196614, 26);
                $composer2.endReplaceableGroup();
            }
        } else {
            // When skipping, the previous subtree and all remembered values stay as they were.
            $composer2.skipToGroupEnd();
        }
        // endRestartGroup returns null when there is no scope to restart; otherwise the registered
        // lambda reruns authGate with the same view model and the original $changed.
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            // ComposeRetryLambda serves several composables in this class: authGate passes 0,
            // systemMessage 1 and loginForm 2, each with its single argument.
            restartScope.updateScope(new ComposeRetryLambda($changed, 0, viewModel));
        }
    }

    /**
     * Shows a full-screen padded column with a headline and one explanatory line; authGate calls
     * it when the secret status is INSECURE_LEGACY.
     */
    public static final void insecureSecretsWarning(Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-668815682);
        // With no parameters, a nonzero $changed (the force bit) or a composer that cannot skip is
        // the only reason to emit; otherwise the previous content stays.
        if ($changed != 0 || !$composer2.getSkipping()) {
            // Modifiers apply in order: fill the whole screen, paint the background rectangle,
            // then pad 24 inside it, so the padded margin still shows the background.
            Modifier columnModifier = PaddingKt.padding(BackgroundKt.background(SizeKt.FillWholeMaxSize, ThemeTokens.Background, RectangleShapes.Rectangle), 24);
            // The column centers its children vertically and aligns them to the start edge.
            MeasurePolicy measurePolicy$iv = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignments.Start, $composer2, 6);
            int compoundKeyHash$iv = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap$iv = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize($composer2, columnModifier);
            NodeFactory factory$iv = LayoutNodeSetters.Constructor;
            // Emission pattern: on first composition (inserting) a new layout node is created from
            // the factory; on later passes the existing node is reused and the setters below
            // update it.
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv);
            } else {
                $composer2.useNode();
            }
            Composables.set($composer2, LayoutNodeSetters.SetMeasurePolicy, measurePolicy$iv);
            Composables.set($composer2, LayoutNodeSetters.SetDensity, localMap$iv);
            NodeSetter setCompositeKey = LayoutNodeSetters.SetCompositeKey;
            // The composite key is written only on insert or when the remembered hash differs, so
            // an unchanged node is not rewritten on every pass.
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash$iv)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash$iv, $composer2, compoundKeyHash$iv, setCompositeKey);
            }
            Composables.set($composer2, LayoutNodeSetters.SetModifier, materialized);
            TextStyle textStyle = MaterialTheme.INSTANCE.getTypography($composer2, 6).getHeadlineSmall();
            // The headline uses the theme's headlineSmall style in the on-surface color.
            TextKt.Text("Insecure secrets bundle", null, ThemeTokens.OnSurface, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, $composer2, 6, 0, 65530);
            // An 8-unit spacer separates the title from the body line.
            Components.Spacer($composer2, SizeKt.height(8));
            TextKt.Text("This build embeds production SALT or KEYCHAIN hashes in the APK. Regenerate with make android-secrets-debug (cleartext secrets only in .env).",
                    null, ThemeTokens.OnSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer2, 6, 0, 131066);
            // Closes the column node opened by startNode; every startNode must be matched by one
            // endNode.
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            // WarningLambda with 0 reruns this warning; notConfiguredWarning uses the same class
            // with 1.
            restartScope.updateScope(new WarningLambda($changed, 0));
        }
    }

    /**
     * Sign-in screen that keeps username, password and an error message in three remembered
     * states; the submit button runs a remembered LoginAction built from onLogin and those three
     * states.
     */
    public static final void loginForm(final SuspendFunction2 onLogin, Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(1754968515);
        int $dirty;
        // onLogin is the only tracked parameter and is always compared by instance.
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changedInstance(onLogin) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($dirty & 3) != 2 || !$composer2.getSkipping()) {
            $composer2.startReplaceableGroup(-255613130);
            Object value = $composer2.rememberedValue();
            Object empty = ComposerKt.Empty;
            SnapshotMutationPolicy policy = StateEquality.Default;
            // Each field state is remembered once with no keys, so typed text survives
            // recomposition but resets if this group leaves the composition.
            if (value == empty) {
                value = Composables.mutableStateOf("", policy);
                $composer2.updateRememberedValue(value);
            }
            MutableState user = (MutableState) value;
            $composer2.endReplaceableGroup();
            $composer2.startReplaceableGroup(-255611466);
            Object value3 = $composer2.rememberedValue();
            if (value3 == empty) {
                value3 = Composables.mutableStateOf("", policy);
                $composer2.updateRememberedValue(value3);
            }
            MutableState pass = (MutableState) value3;
            $composer2.endReplaceableGroup();
            $composer2.startReplaceableGroup(-255609887);
            Object value5 = $composer2.rememberedValue();
            if (value5 == empty) {
                // The error starts as null, which hides the error line below; LoginAction receives
                // this holder together with the field states.
                value5 = Composables.mutableStateOf(null, policy);
                $composer2.updateRememberedValue(value5);
            }
            MutableState error = (MutableState) value5;
            $composer2.endReplaceableGroup();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier fillSize = SizeKt.FillWholeMaxSize;
            long background = ThemeTokens.Background;
            Modifier backgroundModifier = BackgroundKt.background(fillSize, background, RectangleShapes.Rectangle);
            // 24 serves as the column padding and as the height of the two larger spacers below.
            float padding = 24;
            Modifier columnModifier = PaddingKt.padding(backgroundModifier, padding);
            MeasurePolicy measurePolicy$iv = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignments.Start, $composer2, 6);
            int compoundKeyHash$iv = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap$iv = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize($composer2, columnModifier);
            NodeFactory factory$iv = LayoutNodeSetters.Constructor;
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv);
            } else {
                $composer2.useNode();
            }
            Composables.set($composer2, LayoutNodeSetters.SetMeasurePolicy, measurePolicy$iv);
            Composables.set($composer2, LayoutNodeSetters.SetDensity, localMap$iv);
            NodeSetter setCompositeKey = LayoutNodeSetters.SetCompositeKey;
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash$iv)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash$iv, $composer2, compoundKeyHash$iv, setCompositeKey);
            }
            Composables.set($composer2, LayoutNodeSetters.SetModifier, materialized);
            TextStyle textStyle = MaterialTheme.INSTANCE.getTypography($composer2, 6).getHeadlineSmall();
            TextKt.Text("Sign in", null, ThemeTokens.OnSurface, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, $composer2, 6, 0, 65530);
            float smallGap = 8;
            Components.Spacer($composer2, SizeKt.height(smallGap));
            // A subtitle in the variant color sits 8 units under the headline.
            TextKt.Text("Same username and password as the web app.", null, ThemeTokens.OnSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer2, 6, 0, 131066);
            Components.Spacer($composer2, SizeKt.height(padding));
            String strUser = (String) user.getValue();
            Modifier userModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            $composer2.startReplaceableGroup(-763336025);
            // The change lambda captures only the state holder, whose identity never changes, so
            // it is remembered without keys and the field's callback stays stable.
            Object userChange = $composer2.rememberedValue();
            if (userChange == empty) {
                // FieldChangeLambda with 0 updates the username holder; the password field below
                // uses 1.
                userChange = new FieldChangeLambda(user, 0);
                $composer2.updateRememberedValue(userChange);
            }
            Function1 onUserChange = (Function1) userChange;
            $composer2.endReplaceableGroup();
            // A full-width field showing the current username; its label comes from the shared
            // lambda cache.
            TextFieldKt.TextField(strUser, onUserChange, userModifier, false, false, null, ChatLambdaCache.usernameLabel, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, $composer2, 1573296, 12582912, 0, 8257464);
            Components.Spacer($composer2, SizeKt.height(12));
            String strPass = (String) pass.getValue();
            Modifier passModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            // A new PasswordVisualTransformation is created on each pass; it masks the displayed
            // characters while the state keeps the real text.
            PasswordVisualTransformation passwordTransformation = new PasswordVisualTransformation();
            $composer2.startReplaceableGroup(-763327257);
            Object passChange = $composer2.rememberedValue();
            if (passChange == empty) {
                passChange = new FieldChangeLambda(pass, 1);
                $composer2.updateRememberedValue(passChange);
            }
            Function1 onPassChange = (Function1) passChange;
            $composer2.endReplaceableGroup();
            TextFieldKt.TextField(strPass, onPassChange, passModifier, false, false, null, ChatLambdaCache.passwordLabel, null, null, null, null, null, null, false, passwordTransformation, null, null, true, 0, 0, null, null, null, $composer2, 1573296, 12582912, 0, 8241080);
            String strError = (String) error.getValue();
            // The error line and its 8-unit spacer appear only while the error state is non-null;
            // the replaceable group keeps slot positions consistent whether or not they are shown.
            $composer2.startReplaceableGroup(-763319747);
            if (strError != null) {
                Components.Spacer($composer2, SizeKt.height(smallGap));
                TextKt.Text(strError, null, ThemeTokens.Accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer2, 0, 0, 131066);
            }
            $composer2.endReplaceableGroup();
            Components.Spacer($composer2, SizeKt.height(padding));
            $composer2.startReplaceableGroup(-763313815);
            // ($dirty & 14) == 4 means onLogin was reported or found changed, so the submit action
            // is rebuilt around the new callback; the three state holders never change identity.
            boolean changedInstance = ($dirty & 14) == 4;
            Object value7 = $composer2.rememberedValue();
            if (changedInstance || value7 == empty) {
                value7 = new LoginAction(onLogin, pass, error, user);
                $composer2.updateRememberedValue(value7);
            }
            Callback onSubmit = (Callback) value7;
            $composer2.endReplaceableGroup();
            Modifier buttonModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            // The button is enabled only for a non-blank password; the username is not checked, so
            // user "" with pass "x" still gives enabled true.
            boolean enabled = !StringUtils.isBlank((String) pass.getValue());
            PaddingValues contentPadding = ButtonDefaults.ContentPadding;
            // Colors are built from the Primary and background tokens, and the button's content
            // comes from the lambda cache.
            ButtonKt.Button(onSubmit, buttonModifier, enabled, null, ButtonDefaults.buttonColors(ThemeTokens.Primary, background, $composer2), null, null, null, null, ChatLambdaCache.signInButtonContent, $composer2, 805306416, 488);
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            // Reruns loginForm with the same onLogin through ComposeRetryLambda variant 2.
            restartScope.updateScope(new ComposeRetryLambda($changed, 2, onLogin));
        }
    }

    /**
     * Chooses a renderer for one message from its role string.
     */
    public static final void messageItem(final PlaceholderMessage message, Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-664559302);
        int $dirty;
        if (($changed & 6) == 0) {
            // PlaceholderMessage is compared by instance when bit 8 is set and by equality
            // otherwise.
            $dirty = ((($changed & 8) == 0 ? $composer2.changed(message) : $composer2.changedInstance(message)) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($dirty & 3) != 2 || !$composer2.getSkipping()) {
            String role = message.role;
            // Intrinsics.areEqual accepts null, so a null role, like any role other than "system"
            // or "user", falls through to assistantMessage.
            if (Intrinsics.areEqual(role, "system")) {
                $composer2.startReplaceableGroup(1071064053);
                // System messages pass only their text, so systemMessage can skip on an equal
                // string even when the message object differs.
                systemMessage(message.text, $composer2, 0);
                $composer2.endReplaceableGroup();
            } else if (Intrinsics.areEqual(role, "user")) {
                $composer2.startReplaceableGroup(1071065675);
                // Forwards the message's change bits (mask 14) and sets bit 8; e.g. $dirty 4
                // forwards 12, which the callee treats as changed, while $dirty 2 forwards 10,
                // which lets it skip.
                userMessage(message, $composer2, ($dirty & 14) | 8);
                $composer2.endReplaceableGroup();
            } else {
                $composer2.startReplaceableGroup(1071066928);
                assistantMessage(message, $composer2, ($dirty & 14) | 8);
                $composer2.endReplaceableGroup();
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            // ListItemLambda variant 0 reruns messageItem; assistantMessage and userMessage use 1
            // and 2.
            restartScope.updateScope(new ListItemLambda(message, $changed, 0));
        }
    }

    /**
     * Chat screen: builds local state for prompt text and attachments, a permission launcher, a
     * multi-content picker and a scroll effect, then hands them with the callbacks to one Scaffold
     * content lambda.
     */
    public static final void setupScreen(final ChatUiState uiState, final Callback onBack, final Callback onNewChat, final Callback onShare, final Function1 onModelSelect, final Function3 contentSlot, final Callback onVoiceRetry, Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-1842559131);
        int $dirty;
        // Each of the seven parameters has its own 3-bit slot, three bits further up per position:
        // uiState uses 2/4, onBack 16/32, up to onVoiceRetry at 524288/1048576, where the larger
        // value of each pair means changed.
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer2.changed(uiState) : $composer2.changedInstance(uiState)) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changedInstance(onBack) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changedInstance(onNewChat) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer2.changedInstance(onShare) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= $composer2.changedInstance(onModelSelect) ? 16384 : 8192;
        }
        if (($changed & 196608) == 0) {
            $dirty |= $composer2.changedInstance(contentSlot) ? 131072 : 65536;
        }
        if (($changed & 1572864) == 0) {
            $dirty |= $composer2.changedInstance(onVoiceRetry) ? 1048576 : 524288;
        }
        // 599187 is the force bit 1 plus every slot's unchanged bit
        // (2+16+128+1024+8192+65536+524288 = 599186); a match with 599186 means all seven
        // arguments are unchanged and nothing forces a rerun.
        if (($dirty & 599187) != 599186 || !$composer2.getSkipping()) {
            // Reading LocalContext makes this function recompose on a new context; the context
            // goes to the attachment handler and the scaffold content.
            Context ctx = (Context) $composer2.consume(CompositionLocals.LocalContext);
            $composer2.startReplaceableGroup(-1631729247);
            Object value = $composer2.rememberedValue();
            Object empty = ComposerKt.Empty;
            // keyInput holds the prompt text and is remembered without keys, so it survives
            // recomposition.
            if (value == empty) {
                value = Composables.mutableStateOf("", StateEquality.Default);
                $composer2.updateRememberedValue(value);
            }
            MutableState keyInput = (MutableState) value;
            $composer2.endReplaceableGroup();
            $composer2.startReplaceableGroup(-1631727445);
            Object value3 = $composer2.rememberedValue();
            if (value3 == empty) {
                // attachments is a snapshot list, so adds and removes through MediaLambda reach
                // its readers without the list object being replaced.
                value3 = new SnapshotStateList();
                $composer2.updateRememberedValue(value3);
            }
            SnapshotStateList attachments = (SnapshotStateList) value3;
            $composer2.endReplaceableGroup();
            // The list scroll state starts at item 0 with offset 0 and is remembered across
            // passes.
            LazyListState listState = LazyListStateKt.rememberLazyListState(0, 0, $composer2, 0, 3);
            // A fresh RequestPermission contract is created each pass and given to the launcher
            // helper together with the remembered result handler.
            ActivityResultContracts.RequestPermission contract$iv = new ActivityResultContracts.RequestPermission();
            $composer2.startReplaceableGroup(-1631720871);
            // 3670016 masks onVoiceRetry's slot; a value of 1048576 means it changed, so the
            // permission result handler is rebuilt around the new callback.
            boolean zChangedInstance = ($dirty & 3670016) == 1048576;
            Object value4 = $composer2.rememberedValue();
            if (zChangedInstance || value4 == empty) {
                value4 = new VoiceRetryAction(2, onVoiceRetry);
                $composer2.updateRememberedValue(value4);
            }
            Function1 it3 = (Function1) value4;
            $composer2.endReplaceableGroup();
            ActivityResultLauncher stopLauncher2 = ComposeHelpers.rememberLauncher(contract$iv, it3, $composer2);
            // GetMultipleContents lets the picker return several content URIs; the results go to
            // MediaLambda, which holds the attachments list and the context.
            ActivityResultContracts.GetMultipleContents contract$iv2 = new ActivityResultContracts.GetMultipleContents();
            $composer2.startReplaceableGroup(-1631714717);
            // Rebuilt only for a new context instance, because the attachments list never changes
            // identity.
            boolean ctxChanged = $composer2.changedInstance(ctx);
            Object value7 = $composer2.rememberedValue();
            if (ctxChanged || value7 == empty) {
                value7 = new MediaLambda(attachments, 0, ctx);
                $composer2.updateRememberedValue(value7);
            }
            Function1 it4 = (Function1) value7;
            $composer2.endReplaceableGroup();
            ActivityResultLauncher attachLauncher = ComposeHelpers.rememberLauncher(contract$iv2, it4, $composer2);
            // The scroll effect is keyed on the message count and the first message's text;
            // appending a message changes the count from 3 to 4 and relaunches it, and an empty
            // list gives key null.
            Integer messageCount = uiState.messages.size();
            PlaceholderMessage keyMessage = (PlaceholderMessage) CollectionUtils.firstOrNull(uiState.messages);
            String key1 = keyMessage != null ? keyMessage.text : null;
            $composer2.startReplaceableGroup(-1631707038);
            // Rebuilt when uiState changed (slot value 4, or an instance check when bit 8 is set)
            // or when the list state object differs, so a relaunch runs against the current
            // uiState.
            boolean invalid = ((($dirty & 14) == 4) || ($dirty & 8) != 0 && $composer2.changedInstance(uiState)) | $composer2.changed(listState);
            Object value9 = $composer2.rememberedValue();
            if (invalid || value9 == empty) {
                value9 = new ScrollToLastChat(uiState, listState, null);
                $composer2.updateRememberedValue(value9);
            }
            SuspendFunction2 scrollEffect = (SuspendFunction2) value9;
            $composer2.endReplaceableGroup();
            EffectsKt.LaunchedEffect(messageCount, key1, scrollEffect, $composer2, 0);
            // Sending is possible once there is prompt text or at least one attachment.
            boolean hasInput = !(StringUtils.isBlank((String) keyInput.getValue()) && attachments.isEmpty());
            // The model label comes from comparing uiState.model with one fixed literal; any other
            // value, null included, yields "Harder".
            String str5 = Intrinsics.areEqual(uiState.model, "grok") ? "Fast" : "Harder";
            ScaffoldKt.Scaffold(null, null, null, null, null, 0, ThemeTokens.Background, 0L, null,
                    ComposableLambdas.composableLambda(231191926,
                            new SetupScreenLambda(listState, uiState, attachments, onBack, onNewChat, onShare, onModelSelect, str5, attachLauncher, hasInput, contentSlot, ctx, onVoiceRetry, stopLauncher2, keyInput), $composer2),
                    $composer2, 805306368, 447);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            // The restart lambda carries all seven arguments and the original $changed, so a rerun
            // receives the same inputs.
            restartScope.updateScope(new ChatScreenLambda(uiState, onBack, onNewChat, onShare, onModelSelect, contentSlot, onVoiceRetry, $changed));
        }
    }

    /**
     * Shows an assistant message as a rounded full-width surface box holding optional chips and
     * the indicator text, with a share button pinned to the box's bottom-end corner.
     */
    public static final void assistantMessage(final PlaceholderMessage message, Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-1609928424);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer2.changed(message) : $composer2.changedInstance(message)) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($dirty & 3) != 2 || !$composer2.getSkipping()) {
            // The context is read only to hand to shareButton.
            Context context = (Context) $composer2.consume(CompositionLocals.LocalContext);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // Width fill and clipping come before the background, so the surface color takes the
            // rounded shape; the padding of 10 is applied inside the painted area.
            Modifier modifierClip = Clipping.clip(SizeKt.fillMaxWidth(companion, 1.0F), ShapeFactory.roundedCorner(ThemeTokens.CornerRadius));
            Modifier boxModifier = PaddingKt.padding(BackgroundKt.background(modifierClip, ThemeTokens.Surface, RectangleShapes.Rectangle), 10);
            MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(Alignments.TopStart, false);
            int compoundKeyHash = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize($composer2, boxModifier);
            // The same node factory and setters serve the nested column, so both levels use the
            // same node type.
            NodeFactory factory = LayoutNodeSetters.Constructor;
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutNodeSetters.SetMeasurePolicy;
            Composables.set($composer2, setMeasurePolicy, boxPolicy);
            NodeSetter setDensity = LayoutNodeSetters.SetDensity;
            Composables.set($composer2, setDensity, localMap);
            NodeSetter setCompositeKey = LayoutNodeSetters.SetCompositeKey;
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash, $composer2, compoundKeyHash, setCompositeKey);
            }
            NodeSetter setModifier = LayoutNodeSetters.SetModifier;
            Composables.set($composer2, setModifier, materialized);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // The end padding of 28 and bottom padding of 11 keep the content clear of the share
            // button aligned to the bottom-end corner.
            Modifier columnModifier = PaddingKt.paddingEdges(companion, 0.0F, 0.0F, 28, 11);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignments.Start, $composer2, 0);
            int compoundKeyHash2 = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap2 = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifiers.materialize($composer2, columnModifier);
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory);
            } else {
                $composer2.useNode();
            }
            Composables.set($composer2, setMeasurePolicy, columnPolicy);
            Composables.set($composer2, setDensity, localMap2);
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash2)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash2, $composer2, compoundKeyHash2, setCompositeKey);
            }
            Composables.set($composer2, setModifier, materialized2);
            $composer2.startReplaceableGroup(-1937296244);
            // Chips appear only for a non-empty list, as a wrapping row spaced 8 apart followed by
            // an 8-unit spacer; the replaceable group keeps slots aligned either way.
            if (!message.chips.isEmpty()) {
                float spacing = 8;
                FlowLayoutKt.FlowRow(null, SpacedArrangement.spacedBy(spacing), null, 0, 0, null, ComposableLambdas.composableLambda(-1246810596, new MessageBodyLambda(message, 0), $composer2), $composer2, 1572912, 61);
                Components.Spacer($composer2, SizeKt.height(spacing));
            }
            $composer2.endReplaceableGroup();
            boolean pending = message.pending;
            String text = message.text;
            // The indicator receives the message text and its pending flag.
            MessageIndicators.ThinkingIndicator(text, pending, null, $composer2, 0);
            // The inner column is closed before the share button, so the button is a direct child
            // of the box and can use box alignment.
            $composer2.endNode();
            // Aligned to the bottom end through the box scope; as the later child of the box it is
            // drawn over the column.
            shareButton(text, context, boxScope.align(Modifier.Companion, Alignment.Companion.getBottomEnd()), $composer2, 0);
            // Closes the outer box opened first.
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new ListItemLambda(message, $changed, 1));
        }
    }

    /**
     * The same centered layout as insecureSecretsWarning with a setup title and hint; authGate
     * shows it for an unconfigured state unless the secret status is INSECURE_LEGACY.
     */
    public static final void notConfiguredWarning(Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-1502556229);
        if ($changed != 0 || !$composer2.getSkipping()) {
            Modifier columnModifier = PaddingKt.padding(BackgroundKt.background(SizeKt.FillWholeMaxSize, ThemeTokens.Background, RectangleShapes.Rectangle), 24);
            MeasurePolicy measurePolicy$iv = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignments.Start, $composer2, 6);
            int compoundKeyHash$iv = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap$iv = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize($composer2, columnModifier);
            NodeFactory factory$iv = LayoutNodeSetters.Constructor;
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv);
            } else {
                $composer2.useNode();
            }
            Composables.set($composer2, LayoutNodeSetters.SetMeasurePolicy, measurePolicy$iv);
            Composables.set($composer2, LayoutNodeSetters.SetDensity, localMap$iv);
            NodeSetter setCompositeKey = LayoutNodeSetters.SetCompositeKey;
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash$iv)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash$iv, $composer2, compoundKeyHash$iv, setCompositeKey);
            }
            Composables.set($composer2, LayoutNodeSetters.SetModifier, materialized);
            TextStyle textStyle = MaterialTheme.INSTANCE.getTypography($composer2, 6).getHeadlineSmall();
            TextKt.Text("App not configured", null, ThemeTokens.OnSurface, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, $composer2, 6, 0, 65530);
            Components.Spacer($composer2, SizeKt.height(8));
            TextKt.Text("Run make launch after .env is configured (KEYCHAIN, SALT, AWS, XAI).", null, ThemeTokens.OnSurfaceVariant, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer2, 6, 0, 131066);
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            // WarningLambda variant 1 reruns this warning.
            restartScope.updateScope(new WarningLambda($changed, 1));
        }
    }

    /**
     * Shows a system notice centered in a translucent, bordered bubble that spans 92 percent of
     * the row width.
     */
    public static final void systemMessage(final String text, Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(673001645);
        int $dirty;
        if (($changed & 6) == 0) {
            // A plain String is compared with changed, so an equal string counts as unchanged.
            $dirty = ($composer2.changed(text) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($dirty & 3) != 2 || !$composer2.getSkipping()) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier rowModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            // The row centers its child horizontally, so a bubble at 0.92 of the width leaves 0.04
            // of the width on each side.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getCenter(), Alignments.Top, $composer2, 6);
            int compoundKeyHash$iv = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap$iv = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize($composer2, rowModifier);
            NodeFactory factory$iv = LayoutNodeSetters.Constructor;
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv);
            } else {
                $composer2.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutNodeSetters.SetMeasurePolicy;
            Composables.set($composer2, setMeasurePolicy, rowPolicy);
            NodeSetter setDensity = LayoutNodeSetters.SetDensity;
            Composables.set($composer2, setDensity, localMap$iv);
            NodeSetter setCompositeKey = LayoutNodeSetters.SetCompositeKey;
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash$iv)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash$iv, $composer2, compoundKeyHash$iv, setCompositeKey);
            }
            NodeSetter setModifier = LayoutNodeSetters.SetModifier;
            Composables.set($composer2, setModifier, materialized);
            Modifier bubbleWidth = SizeKt.fillMaxWidth(companion, 0.92F);
            float cornerRadius = ThemeTokens.CornerRadius;
            // Clipping comes before the background, which uses SurfaceVariant at 0.6 alpha, so the
            // translucent fill follows the rounded corners.
            Modifier bubbleBackground = BackgroundKt.background(Clipping.clip(bubbleWidth, ShapeFactory.roundedCorner(cornerRadius)), ColorUtils.copy(ThemeTokens.SurfaceVariant, 0.6F), RectangleShapes.Rectangle);
            long borderColor = ColorUtils.copy(ThemeTokens.Outline, 0.5F);
            Shape borderShape = ShapeFactory.roundedCorner(cornerRadius);
            SolidColor borderBrush = ColorUtils.solidColor(borderColor);
            // A border of width 1 in Outline at 0.5 alpha uses the same corner radius as the clip,
            // with symmetric padding of 12 and 8 inside it.
            Modifier bubbleModifier = PaddingKt.paddingSymmetric(BorderKt.border(bubbleBackground, 1, borderBrush, borderShape), 12, 8);
            Alignment.Horizontal centerHorizontally = Alignments.CenterHorizontally;
            // The text is centered horizontally within the bubble.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), centerHorizontally, $composer2, 48);
            int compoundKeyHash$iv2 = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap$iv2 = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifiers.materialize($composer2, bubbleModifier);
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv);
            } else {
                $composer2.useNode();
            }
            Composables.set($composer2, setMeasurePolicy, columnPolicy);
            Composables.set($composer2, setDensity, localMap$iv2);
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash$iv2)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash$iv2, $composer2, compoundKeyHash$iv2, setCompositeKey);
            }
            Composables.set($composer2, setModifier, materialized2);
            // Accent-colored text at size 13 with line height 18; the text's change bits are
            // forwarded so Text can skip an unchanged string.
            TextKt.Text(text, null, ThemeTokens.Accent, ComposeHelpers.sp(13), null, null, null, 0L, null, null, ComposeHelpers.sp(18), 0, false, 0, 0, null, null, $composer2, ($dirty & 14) | 3072, 6, 130034);
            $composer2.endNode();
            // Two endNode calls close the bubble column and then the outer row, in reverse order
            // of opening.
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateScope(new ComposeRetryLambda($changed, 1, text));
        }
    }

    /**
     * Shows a 32-size icon button that runs a ShareAction for the given text and context; blank
     * text produces no button.
     */
    public static final void shareButton(final String text, final Context ctx, Modifier modifier, Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(1458020113);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(text) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changedInstance(ctx) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            // modifier is compared by equality, while ctx is compared by instance.
            $dirty |= $composer2.changed(modifier) ? 256 : 128;
        }
        // 147 is the force bit plus the unchanged bits of all three slots (1+2+16+128); 146 means
        // text, ctx and modifier are all unchanged.
        if (($dirty & 147) != 146 || !$composer2.getSkipping()) {
            // Nothing to share for blank text.
            if (StringUtils.isBlank(text)) {
                // Because the method returns early, it must close the restart group itself and
                // register its own restart lambda, LabeledLambda variant 0.
                ScopeUpdateScope blankScope = $composer2.endRestartGroup();
                if (blankScope != null) {
                    blankScope.updateScope(new LabeledLambda(text, ctx, modifier, $changed, 0));
                }
                // Returning here also skips the endRestartGroup at the bottom, so the group is
                // closed only once.
                return;
            }
            $composer2.startReplaceableGroup(885919058);
            // ($dirty & 14) == 4 means the text changed; that or a new context instance rebuilds
            // the click action.
            boolean zChanged = ($dirty & 14) == 4 | $composer2.changedInstance(ctx);
            Object value = $composer2.rememberedValue();
            if (zChanged || value == ComposerKt.Empty) {
                value = new ShareAction(ctx, 0, text);
                $composer2.updateRememberedValue(value);
            }
            Callback onClick = (Callback) value;
            $composer2.endReplaceableGroup();
            // The size of 32 is added to the caller's modifier, so the caller's alignment is kept.
            IconButtonKt.IconButton(onClick, SizeKt.size(modifier, 32), false, null, null, ChatLambdaCache.shareButtonContent, $composer2, 196608, 28);
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            // LabeledLambda variant 1 reruns the normal path; both variants carry text, context,
            // modifier and $changed.
            restartScope.updateScope(new LabeledLambda(text, ctx, modifier, $changed, 1));
        }
    }

    /**
     * A padded column with a full-width send button above a lazy list whose items come from the
     * suggestions, query and the select and dismiss callbacks.
     */
    public static final void suggestionField(final List suggestions, final String query, final Callback onSend, final Function1 onSelect, final Function1 onDismiss, Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(-1438492386);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer2.changedInstance(suggestions) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changed(query) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.changedInstance(onSend) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer2.changedInstance(onSelect) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= $composer2.changedInstance(onDismiss) ? 16384 : 8192;
        }
        // 9363 is the force bit plus the unchanged bits of five slots (1+2+16+128+1024+8192); 9362
        // means all five arguments are unchanged.
        if (($dirty & 9363) != 9362 || !$composer2.getSkipping()) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            Modifier fillWidth = SizeKt.FillWholeMaxWidth;
            float padding = 12;
            // Fills the width and pads 12 on every side; the same 12 is the gap under the button.
            Modifier columnModifier = PaddingKt.padding(fillWidth, padding);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignments.Start, $composer2, 0);
            int compoundKeyHash$iv = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap$iv = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize($composer2, columnModifier);
            NodeFactory factory$iv = LayoutNodeSetters.Constructor;
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv);
            } else {
                $composer2.useNode();
            }
            Composables.set($composer2, LayoutNodeSetters.SetMeasurePolicy, columnPolicy);
            Composables.set($composer2, LayoutNodeSetters.SetDensity, localMap$iv);
            NodeSetter setCompositeKey = LayoutNodeSetters.SetCompositeKey;
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash$iv)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash$iv, $composer2, compoundKeyHash$iv, setCompositeKey);
            }
            Composables.set($composer2, LayoutNodeSetters.SetModifier, materialized);
            Modifier buttonModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            PaddingValues contentPadding = ButtonDefaults.ContentPadding;
            ButtonColors buttonColors = ButtonDefaults.buttonColors(ThemeTokens.Secondary, ThemeTokens.OnSurface, $composer2);
            // ($dirty >> 6 & 14) moves onSend's slot down to Button's first slot; e.g. a changed
            // onSend sets 256, and 256 >> 6 is 4, so Button sees its click callback as changed.
            ButtonKt.Button(onSend, buttonModifier, false, ShapeFactory.roundedCorner(ThemeTokens.CornerRadius), buttonColors, null, null, null, null, ChatLambdaCache.sendButtonContent, $composer2, ($dirty >> 6 & 14) | 805306416, 484);
            Components.Spacer($composer2, SizeKt.height(padding));
            $composer2.startReplaceableGroup(184247835);
            // The list content is rebuilt when onDismiss (57344 slot equals 16384), query (112
            // equals 32) or onSelect (7168 equals 2048) changed, or when the suggestions instance
            // differs; onSend is not captured, so it is left out.
            boolean invalid = ($dirty & 57344) == 16384 | ($composer2.changedInstance(suggestions) | ($dirty & 112) == 32 | ($dirty & 7168) == 2048);
            Object value = $composer2.rememberedValue();
            if (invalid || value == ComposerKt.Empty) {
                value = new SuggestionLambda(suggestions, query, onSelect, onDismiss);
                $composer2.updateRememberedValue(value);
            }
            Function1 listContent = (Function1) value;
            $composer2.endReplaceableGroup();
            // The remembered lambda declares the list items; the other arguments keep their
            // defaults.
            LazyDslKt.LazyColumn(null, null, null, false, null, null, null, false, listContent, $composer2, 0, 255);
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            // The restart lambda carries all five arguments and the original $changed.
            restartScope.updateScope(new SuggestionFieldLambda(suggestions, query, onSend, onSelect, onDismiss, $changed));
        }
    }

    /**
     * Shows a user message as a bordered bubble pushed to the end edge, with optional chips, the
     * message text and an overlaid share button.
     */
    public static final void userMessage(final PlaceholderMessage message, Composer $composer, final int $changed) {
        ComposerImpl $composer2 = (ComposerImpl) $composer;
        $composer2.startRestartGroup(1434774319);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ((($changed & 8) == 0 ? $composer2.changed(message) : $composer2.changedInstance(message)) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($dirty & 3) != 2 || !$composer2.getSkipping()) {
            Context context = (Context) $composer2.consume(CompositionLocals.LocalContext);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // Leaves room on the start side so user messages sit to the end.
            Modifier outerModifier = PaddingKt.paddingEdges(SizeKt.fillMaxWidth(companion, 1.0F), 48, 0.0F, 0.0F, 14);
            Alignment.Horizontal endAlignment = Alignments.End;
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            // The outer column aligns its child to the end edge, and the bottom padding of 14
            // separates this message from the next.
            MeasurePolicy outerPolicy = ColumnKt.columnMeasurePolicy(top, endAlignment, $composer2, 48);
            int compoundKeyHash$iv = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap$iv = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifiers.materialize($composer2, outerModifier);
            NodeFactory factory$iv = LayoutNodeSetters.Constructor;
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv);
            } else {
                $composer2.useNode();
            }
            NodeSetter setMeasurePolicy = LayoutNodeSetters.SetMeasurePolicy;
            Composables.set($composer2, setMeasurePolicy, outerPolicy);
            NodeSetter setDensity = LayoutNodeSetters.SetDensity;
            Composables.set($composer2, setDensity, localMap$iv);
            NodeSetter setCompositeKey = LayoutNodeSetters.SetCompositeKey;
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash$iv)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash$iv, $composer2, compoundKeyHash$iv, setCompositeKey);
            }
            NodeSetter setModifier = LayoutNodeSetters.SetModifier;
            Composables.set($composer2, setModifier, materialized);
            // A box wraps the bubble so shareButton can be aligned to its bottom-end corner; with
            // the plain modifier it takes the size of its content.
            MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(Alignments.TopStart, false);
            int compoundKeyHash$iv2 = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap$iv2 = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized2 = ComposedModifiers.materialize($composer2, companion);
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv);
            } else {
                $composer2.useNode();
            }
            Composables.set($composer2, setMeasurePolicy, boxPolicy);
            Composables.set($composer2, setDensity, localMap$iv2);
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash$iv2)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash$iv2, $composer2, compoundKeyHash$iv2, setCompositeKey);
            }
            Composables.set($composer2, setModifier, materialized2);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            float cornerRadius = ThemeTokens.CornerRadius;
            // The background is drawn after clipping to the rounded shape, in SurfaceVariant at
            // full alpha, unlike the translucent system bubble.
            Modifier bubbleBackground = BackgroundKt.background(Clipping.clip(companion, ShapeFactory.roundedCorner(cornerRadius)), ThemeTokens.SurfaceVariant, RectangleShapes.Rectangle);
            long borderColor = ThemeTokens.Outline;
            Shape borderShape = ShapeFactory.roundedCorner(cornerRadius);
            SolidColor borderBrush = ColorUtils.solidColor(borderColor);
            // Applied in order: a border of width 1 in Outline, padding of 10 inside it, then an
            // extra 28 at the end and 11 at the bottom so the text stays clear of the share
            // button.
            Modifier bubbleModifier = PaddingKt.paddingEdges(PaddingKt.padding(BorderKt.border(bubbleBackground, 1, borderBrush, borderShape), 10), 0.0F, 0.0F, 28, 11);
            MeasurePolicy bubblePolicy = ColumnKt.columnMeasurePolicy(top, Alignments.Start, $composer2, 0);
            int compoundKeyHash$iv3 = $composer2.getCompoundKeyHash();
            CompositionLocalMap localMap$iv3 = $composer2.getCurrentCompositionLocalMap();
            Modifier materialized3 = ComposedModifiers.materialize($composer2, bubbleModifier);
            $composer2.startNode();
            if ($composer2.getInserting()) {
                $composer2.createNode(factory$iv);
            } else {
                $composer2.useNode();
            }
            Composables.set($composer2, setMeasurePolicy, bubblePolicy);
            Composables.set($composer2, setDensity, localMap$iv3);
            if ($composer2.getInserting() || !Intrinsics.areEqual($composer2.rememberedValue(), compoundKeyHash$iv3)) {
                CompositeKeys.updateCompositeKey(compoundKeyHash$iv3, $composer2, compoundKeyHash$iv3, setCompositeKey);
            }
            Composables.set($composer2, setModifier, materialized3);
            $composer2.startReplaceableGroup(-1265154662);
            // Chips are shown the same way as in assistantMessage, through MessageBodyLambda
            // variant 1.
            if (!message.chips.isEmpty()) {
                float spacing = 8;
                FlowLayoutKt.FlowRow(null, SpacedArrangement.spacedBy(spacing), null, 0, 0, null, ComposableLambdas.composableLambda(-1684758495, new MessageBodyLambda(message, 1), $composer2), $composer2, 1572912, 61);
                Components.Spacer($composer2, SizeKt.height(spacing));
            }
            $composer2.endReplaceableGroup();
            long textColor = ThemeTokens.OnSurface;
            long fontSize = ComposeHelpers.packTextUnit(4294967296L, 15.0F);
            long lineHeight = MessageIndicators.LineHeight;
            TextKt.Text(message.text, null, textColor, fontSize, null, null, null, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, $composer2, 3072, 0, 130034);
            // Closes the bubble column, so the share button below becomes a sibling inside the
            // box.
            $composer2.endNode();
            Modifier shareModifier = boxScope.align(Modifier.Companion, Alignment.Companion.getBottomEnd());
            // The button shares the message text; for blank text shareButton draws nothing.
            shareButton(message.text, context, shareModifier, $composer2, 0);
            // The two final endNode calls close the box and then the outer column.
            $composer2.endNode();
            $composer2.endNode();
        } else {
            $composer2.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = $composer2.endRestartGroup();
        if (restartScope != null) {
            // ListItemLambda variant 2 reruns userMessage with the same message and $changed.
            restartScope.updateScope(new ListItemLambda(message, $changed, 2));
        }
    }
}
