/*
 * Supplies seven Compose bodies without a receiver, chosen by kind: Username and Password labels;
 * attach, copy, delete and menu icons; and a close icon described as Remove for kind 6 or any
 * other value. Each call unboxes the changed flags, may skip, then draws exactly one text or icon.
 * The delete, menu and close glyphs are built on first use from path commands on a 24-unit grid
 * and stored in static holder fields, so later calls reuse the same ImageVector. All branches
 * return the Unit singleton.
 */
package app.chat.coroutines;

import material.TextComposables;

import material.IconComposables;

import icons.AppIcons;

import theme.AppColors;

import resources.PainterResources;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.ComposerImpl;

import ui.ModifierCompanion;

import androidx.compose.ui.graphics.painter.Painter;

import androidx.compose.ui.graphics.ColorKt;

import androidx.compose.ui.graphics.SolidColor;

import androidx.compose.ui.graphics.vector.PathNode;

import androidx.compose.ui.graphics.vector.ImageVector;

import vector.ImageVectorBuilder;

import androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo;

import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo;

import vector.VectorDefaults;

import kotlin.Unit;

import androidx.compose.ui.graphics.vector.PathBuilder;

import helpers.DeleteIconHolder;

import helpers.MiscHelpers;

import iconcache.CloseIconHolder;

import stdlib.UnitValue;

import functions.Function2;

import java.util.ArrayList;

import java.util.List;

import graphics.ColorUtils;

// Composable bodies for labels and icons; kind selects which one is drawn.
public final class ChatActionLambda implements Function2 {

    public static final ChatActionLambda usernameField = new ChatActionLambda(0);

    public static final ChatActionLambda attachIcon = new ChatActionLambda(1);

    public static final ChatActionLambda copyIcon = new ChatActionLambda(2);

    public static final ChatActionLambda passwordField = new ChatActionLambda(3);

    public static final ChatActionLambda deleteIcon = new ChatActionLambda(4);

    public static final ChatActionLambda menuIcon = new ChatActionLambda(5);

    public static final ChatActionLambda closeIcon = new ChatActionLambda(6);

    /**
     * Selects the branch in invoke; values outside 0 to 5 draw the close icon.
     */
    public final int kind;

    public ChatActionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Fetched once per call and shared by the branches that size their icons with it.
        ModifierCompanion modifier = ModifierCompanion.INSTANCE;
        Unit unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                // Only a flags value whose low two bits equal 2 can skip, and then only if the
                // composer is skipping. For example, 2 or 6 may skip, while 3 or 0 always draws.
                // The cast to ComposerImpl is reached only on that path.
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                TextComposables.text("Username", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070);
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Uses the shared add icon with the primary tint, unlike the copy and delete
                // icons, which use secondaryIconTint.
                IconComposables.icon(AppIcons.addIcon(), "Attach", null, AppColors.iconTint, composer, 48, 4);
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Loads a drawable resource by integer id through the composer, so the painter is
                // resolved inside composition.
                Painter painter = PainterResources.painterResource(composer, 2131165277);
                long tint = AppColors.secondaryIconTint;
                IconComposables.painterIcon(painter, "Copy message", androidx.compose.foundation.layout.c_2.f(modifier, 16), tint, composer, 432, 0);
                return unit;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                TextComposables.text("Password", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 6, 0, 131070);
                return unit;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Null only before the first delete icon is built; after that the cached vector is
                // reused and the path code below is skipped.
                ImageVector icon = DeleteIconHolder.icon;
                if (icon == null) {
                    // Declares the vector as Filled.Delete with 24-unit sizes, matching the
                    // coordinates below, which all lie between 0 and 24.
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Delete", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int defaultFillType = VectorDefaults.defaultFillType;
                    SolidColor fill = ColorUtils.solidColor(ColorKt.Color(0xFF000000L));
                    // The first subpath is the bin body. From (6, 19) it curves to (8, 21), runs 8
                    // across, curves up to (18, 19), rises to y 7, goes back to x 6, then drops 12
                    // to close at y 19.
                    PathBuilder path = new PathBuilder();
                    path.moveTo(6.0F, 19.0F);
                    List nodes = path.getNodes();
                    nodes.add(new RelativeCurveTo(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F));
                    path.horizontalLineToRelative(8.0F);
                    nodes.add(new RelativeCurveTo(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F));
                    nodes.add(new PathNode.VerticalTo(7.0F));
                    nodes.add(new PathNode.HorizontalTo(6.0F));
                    path.verticalLineToRelative(12.0F);
                    path.close();
                    // The second subpath is the lid. From (19, 4) it goes left 3.5, steps
                    // diagonally up 1 to y 3, runs 5 across, steps down to (8.5, 4), goes out to x
                    // 5, then forms a 2-unit band back to x 19 before closing at y 4.
                    path.moveTo(19.0F, 4.0F);
                    path.horizontalLineToRelative(-3.5F);
                    nodes.add(new RelativeLineTo(-1.0F, -1.0F));
                    path.horizontalLineToRelative(-5.0F);
                    nodes.add(new RelativeLineTo(-1.0F, 1.0F));
                    nodes.add(new PathNode.HorizontalTo(5.0F));
                    path.verticalLineToRelative(2.0F);
                    path.horizontalLineToRelative(14.0F);
                    nodes.add(new PathNode.VerticalTo(4.0F));
                    path.close();
                    // Adds both subpaths as one filled path; the built vector is then stored in
                    // the holder and also used for this draw.
                    ImageVectorBuilder.addPath(builder, nodes, fill);
                    icon = DeleteIconHolder.icon = builder.build();
                }
                long tint = AppColors.secondaryIconTint;
                // Drawn with the description Delete and the secondary tint.
                IconComposables.icon(icon, "Delete", androidx.compose.foundation.layout.c_2.f(modifier, 20), tint, composer, 432, 0);
                return unit;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                // Cached in a shared helper field rather than a dedicated holder, and null until
                // the first menu icon is built here.
                ImageVector icon = MiscHelpers.menuIcon;
                if (icon == null) {
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Menu", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int defaultFillType = VectorDefaults.defaultFillType;
                    SolidColor fill = ColorUtils.solidColor(ColorKt.Color(0xFF000000L));
                    PathBuilder path = new PathBuilder();
                    // Draws three bars 18 units wide, from x 3 to x 21, each 2 units tall: y 16 to
                    // 18, y 11 to 13 and y 6 to 8. The top bar is traced in the other direction,
                    // down first and then across.
                    path.moveTo(3.0F, 18.0F);
                    path.horizontalLineToRelative(18.0F);
                    path.verticalLineToRelative(-2.0F);
                    path.lineTo(3.0F, 16.0F);
                    path.verticalLineToRelative(2.0F);
                    path.close();
                    path.moveTo(3.0F, 13.0F);
                    path.horizontalLineToRelative(18.0F);
                    path.verticalLineToRelative(-2.0F);
                    path.lineTo(3.0F, 11.0F);
                    path.verticalLineToRelative(2.0F);
                    path.close();
                    path.moveTo(3.0F, 6.0F);
                    path.verticalLineToRelative(2.0F);
                    path.horizontalLineToRelative(18.0F);
                    path.lineTo(21.0F, 6.0F);
                    path.lineTo(3.0F, 6.0F);
                    path.close();
                    ImageVectorBuilder.addPath(builder, path.getNodes(), fill);
                    icon = MiscHelpers.menuIcon = builder.build();
                }
                // Menu uses the primary tint and no size modifier, like the attach icon.
                IconComposables.icon(icon, "Menu", null, AppColors.iconTint, composer, 48, 4);
                return unit;
            }
            // Reached for kind 6 and for any kind not listed above.
            default: {
                Composer composer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                ImageVector icon = CloseIconHolder.icon;
                if (icon == null) {
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Close", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int defaultFillType = VectorDefaults.defaultFillType;
                    SolidColor fill = ColorUtils.solidColor(ColorKt.Color(0xFF000000L));
                    PathBuilder path = new PathBuilder();
                    // Traces a twelve-point outline of an X centred on (12, 12). Each arm tip is
                    // cut 1.41 units in from the 5 and 19 corners, and the inner notches sit 1.41
                    // from the centre, at 10.59 and 13.41.
                    path.moveTo(19.0F, 6.41F);
                    path.lineTo(17.59F, 5.0F);
                    path.lineTo(12.0F, 10.59F);
                    path.lineTo(6.41F, 5.0F);
                    path.lineTo(5.0F, 6.41F);
                    path.lineTo(10.59F, 12.0F);
                    path.lineTo(5.0F, 17.59F);
                    path.lineTo(6.41F, 19.0F);
                    path.lineTo(12.0F, 13.41F);
                    path.lineTo(17.59F, 19.0F);
                    path.lineTo(19.0F, 17.59F);
                    path.lineTo(13.41F, 12.0F);
                    path.close();
                    ImageVectorBuilder.addPath(builder, path.getNodes(), fill);
                    // Built first and then stored, so the holder only ever receives a finished
                    // vector.
                    icon = builder.build();
                    CloseIconHolder.icon = icon;
                }
                long tint = AppColors.iconTint;
                // The content description is Remove, which is the text exposed for accessibility,
                // although the glyph is an X.
                IconComposables.icon(icon, "Remove", androidx.compose.foundation.layout.c_2.f(modifier, 14), tint, composer, 432, 0);
                return unit;
            }
        }
    }
}
