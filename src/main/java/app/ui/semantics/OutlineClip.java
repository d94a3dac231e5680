/*
 * Turns a Compose outline shape into an Android Outline for clipping, and in draw clips a canvas
 * to the same shape. update records the shape, alpha, clip decision and size, and marks the state
 * dirty when the shape or the clip decision changes. rebuildOutline then redoes the conversion
 * lazily, and both getClipOutline and draw call it first, so callers need not order those calls.
 * Rounded rectangles with equal corners use the platform round-rect outline, while other rounded
 * rectangles and generic shapes go through a path; draw keeps its own cached round-rect path
 * between calls.
 */
package app.ui.semantics;

import android.graphics.Outline;
import android.os.Build;
import androidx.compose.ui.geometry.CornerRadiusKt;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.geometry.RoundRectKt;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.Path;

import static app.ui.semantics.OutlineGeometry.*;
import kotlin.jvm.internal.Intrinsics;

public final class OutlineClip {

    /**
     * Reused across rebuilds for rounded rectangles whose corners differ, and reset before each
     * refill.
     */
    public AndroidPath path;

    public final Outline outline = new Outline();
    /**
     * Cleared when a non-convex path arrives on API 28 or lower, and set again by the next rebuild
     * that reaches a shape; getClipOutline returns null while it is false.
     */
    public boolean valid = true;
    /**
     * Packed offset and size of the clip bounds; update stores the caller's size, and a rebuild
     * replaces both with the bounds of a rectangle or rounded shape.
     */
    public long cachedOffset = 0;
    public long cachedSize = 0;
    /**
     * Non-zero only after a rebuild of a simple rounded rect; draw uses it to choose the
     * round-rect clip over the plain rectangle.
     */
    public float cornerRadius = 0.0f;

    /**
     * Set by setOutlinePath for non-simple rounded rects and generic shapes, and kept even when
     * the platform outline rejected the path, so draw can still clip by it.
     */
    public Path outlinePath = null;

    /**
     * The path draw last built and the RoundRect it came from; both are rebuilt only when bounds
     * or radius no longer match.
     */
    public Path cachedPath = null;

    public RoundRect cachedRoundRect = null;
    /**
     * Set by update when the shape or clipEnabled changes; rebuildOutline does its work only while
     * this is true, and clears it.
     */
    public boolean dirty = false;
    /**
     * True when the platform outline could not take the path: it was rejected as non-convex before
     * API 29, or accepted while canClip reports false.
     */
    public boolean hasConcavePath = false;

    public androidx.compose.ui.graphics.Outline shape = null;
    /**
     * True only when a shape is present and either clipping was requested or the elevation is
     * positive.
     */
    public boolean clipEnabled = false;

    /**
     * Alpha starts fully opaque until update sets it.
     */
    public OutlineClip() {
        this.outline.setAlpha(1.0F);
    }

    /**
     * Returns the outline only when clipping is enabled and the last rebuild left it valid;
     * otherwise it returns null.
     */
    public final Outline getClipOutline() {
        rebuildOutline();
        if (this.clipEnabled && this.valid) {
            return this.outline;
        }
        return null;
    }

    public final void setOutlinePath(Path newPath) {
        // Before API 29 the outline only accepts convex paths
        if (Build.VERSION.SDK_INT <= 28 && !newPath.isConvex()) {
            this.valid = false;
            this.outline.setEmpty();
            this.hasConcavePath = true;
        } else {
            // A path that is not an AndroidPath cannot supply a platform path, so the call throws
            // before the outline changes.
            if (!(newPath instanceof AndroidPath)) {
                throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
            }
            this.outline.setConvexPath(((AndroidPath) newPath).getInternalPath());
            // Even an outline holding a convex path may report that it cannot clip, and this flag
            // records that.
            this.hasConcavePath = !this.outline.canClip();
        }
        // Stored in both branches, so draw clips by this path even when the platform outline was
        // left empty.
        this.outlinePath = newPath;
    }

    /**
     * Alpha is applied on every call. The method returns true only when the shape differs from the
     * stored one, and only a new shape or a flip of clipEnabled marks the state dirty.
     */
    public final boolean update(androidx.compose.ui.graphics.Outline newShape, float alpha, boolean clip, float elevation, long size) {
        this.outline.setAlpha(alpha);
        boolean sameShape = Intrinsics.areEqual(this.shape, newShape);
        boolean changed = !sameShape;
        if (!sameShape) {
            this.shape = newShape;
            this.dirty = true;
        }
        this.cachedSize = size;
        // Example: clip false with elevation 4 gives true, and clip true with a null shape gives
        // false.
        boolean enabled = newShape != null && (clip || elevation > 0.0f);
        if (this.clipEnabled != enabled) {
            this.clipEnabled = enabled;
            this.dirty = true;
        }
        return changed;
    }

    public final void rebuildOutline() {
        if (this.dirty) {
            // Every derived field is reset first, so a shape change never leaves a stale radius or
            // path behind for draw.
            this.cachedOffset = 0L;
            this.cornerRadius = 0.0f;
            this.outlinePath = null;
            this.dirty = false;
            this.hasConcavePath = false;
            androidx.compose.ui.graphics.Outline currentShape = this.shape;
            Outline outline = this.outline;
            // With no shape, clipping off, or either value read from cachedSize not above zero,
            // the outline is emptied and the other fields keep their reset values.
            if (currentShape == null || !this.clipEnabled || f0.f_2.d(this.cachedSize) <= 0.0f || f0.f_2.b(this.cachedSize) <= 0.0f) {
                outline.setEmpty();
                return;
            }
            this.valid = true;
            if (currentShape instanceof androidx.compose.ui.graphics.Outline.Rectangle) {
                Rect rect = ((androidx.compose.ui.graphics.Outline.Rectangle) currentShape).getRect();
                float left = rect.getLeft();
                float top = rect.getTop();
                this.cachedOffset = OffsetKt.Offset(left, top);
                this.cachedSize = SizeKt.Size(rect.getWidth(), rect.getHeight());
                // Edges are rounded to whole pixels; for example, left 10.4 and right 20.5 become
                // 10 and 21.
                outline.setRect(Math.round(left), Math.round(top), Math.round(rect.getRight()), Math.round(rect.getBottom()));
                return;
            }
            if (currentShape instanceof androidx.compose.ui.graphics.Outline.Rounded) {
                RoundRect roundRect = ((androidx.compose.ui.graphics.Outline.Rounded) currentShape).getRoundRect();
                float radius = topLeftRadiusX(roundRect);
                float left = roundRect.getLeft();
                float top = roundRect.getTop();
                this.cachedOffset = OffsetKt.Offset(left, top);
                this.cachedSize = SizeKt.Size(roundRect.getWidth(), roundRect.getHeight());
                // Only a simple rect (all corners alike) uses the single radius, the top-left
                // corner's; any other goes through a path.
                if (RoundRectKt.isSimple(roundRect)) {
                    outline.setRoundRect(Math.round(left), Math.round(top), Math.round(roundRect.getRight()), Math.round(roundRect.getBottom()), radius);
                    this.cornerRadius = radius;
                    return;
                }
                // The path is created once and reused, so repeated rebuilds do not allocate a new
                // one.
                AndroidPath roundRectPath = this.path;
                if (roundRectPath == null) {
                    roundRectPath = (AndroidPath) AndroidPath_androidKt.Path();
                    this.path = roundRectPath;
                }
                roundRectPath.reset();
                roundRectPath.addRoundRect(roundRect, Path.Direction.CounterClockwise);
                setOutlinePath(roundRectPath);
                return;
            }
            if (currentShape instanceof androidx.compose.ui.graphics.Outline.Generic) {
                // A generic shape's path goes straight to setOutlinePath, which may reject it as
                // non-convex on older platforms.
                setOutlinePath(((androidx.compose.ui.graphics.Outline.Generic) currentShape).getPath());
            }
        }
    }

    /**
     * Clips in order of priority: a stored path first, then a rounded rectangle built from
     * cachedOffset, cachedSize and cornerRadius, and otherwise a plain rectangle from cachedOffset
     * and cachedSize.
     */
    public final void draw(Canvas canvas) {
        rebuildOutline();
        Path currentPath = this.outlinePath;
        if (currentPath != null) {
            clipPath(canvas, currentPath);
            return;
        }
        if (this.cornerRadius > 0.0f) {
            Path roundPath = this.cachedPath;
            RoundRect roundRect = this.cachedRoundRect;
            long offset = this.cachedOffset;
            long size = this.cachedSize;
            // Reuse the cached path only while it still matches the current bounds and radius
            if (roundPath == null || roundRect == null || !RoundRectKt.isSimple(roundRect) || roundRect.getLeft() != f0.c_2.d(offset) || roundRect.getTop() != f0.c_2.e(offset) || roundRect.getRight() != f0.c_2.d(offset) + f0.f_2.d(size) || roundRect.getBottom() != f0.c_2.e(offset) + f0.f_2.b(size) || topLeftRadiusX(roundRect) != this.cornerRadius) {
                float left = f0.c_2.d(this.cachedOffset);
                float top = f0.c_2.e(this.cachedOffset);
                float right = f0.f_2.d(this.cachedSize) + f0.c_2.d(this.cachedOffset);
                float bottom = f0.f_2.b(this.cachedSize) + f0.c_2.e(this.cachedOffset);
                float radiusValue = this.cornerRadius;
                // The one radius is used for both axes, so every corner of the rebuilt round rect
                // is circular with the same radius.
                long radiusPair = CornerRadiusKt.CornerRadius(radiusValue, radiusValue);
                long cornerRadii = CornerRadiusKt.CornerRadius(f0.a_2.b(radiusPair), f0.a_2.c(radiusPair));
                RoundRect newRoundRect = RoundRectKt.RoundRect(left, top, right, bottom, f0.a_2.b(cornerRadii), f0.a_2.c(cornerRadii));
                // When a path already exists, the old path object is reset and refilled rather
                // than replaced.
                if (roundPath == null) {
                    roundPath = AndroidPath_androidKt.Path();
                } else {
                    roundPath.reset();
                }
                roundPath.addRoundRect(newRoundRect, Path.Direction.CounterClockwise);
                this.cachedRoundRect = newRoundRect;
                this.cachedPath = roundPath;
            }
            clipPath(canvas, roundPath);
            return;
        }
        // Reached for rectangle shapes and whenever no path or radius was set; after an emptying
        // rebuild the offset is zero, so the clip starts at the origin and uses the stored size.
        clipRect(canvas, f0.c_2.d(this.cachedOffset), f0.c_2.e(this.cachedOffset), f0.c_2.d(this.cachedOffset) + f0.f_2.d(this.cachedSize), f0.c_2.e(this.cachedOffset) + f0.f_2.b(this.cachedSize));
    }
}
