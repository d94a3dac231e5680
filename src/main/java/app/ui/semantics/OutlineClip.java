package app.ui.semantics;

import android.graphics.Outline;
import android.os.Build;

/**
 * Holds a platform Outline derived from a shape, rebuilt lazily in rebuildOutline only while dirty
 * is set.
 */
public final class OutlineClip {

    public g0.j_2 path;

    public final Outline outline = new Outline();
    public boolean valid = true;
    public long cachedOffset = 0;
    public long cachedSize = 0;
    public float cornerRadius = 0.0f;

    public g0.L_2 outlinePath = null;

    public g0.L_2 cachedPath = null;

    public f0.e_2 cachedRoundRect = null;
    public boolean dirty = false;
    public boolean hasConcavePath = false;

    public g0.J_2 shape = null;
    public boolean clipEnabled = false;

    public OutlineClip() {
        this.outline.setAlpha(1.0F);
    }

    /**
     * Returns null when clipping is off or the outline was rejected as a concave path, so callers
     * must handle no outline.
     */
    public final Outline getClipOutline() {
        rebuildOutline();
        if (this.clipEnabled && this.valid) {
            return this.outline;
        }
        return null;
    }

    public final void setOutlinePath(g0.L_2 newPath) {
        // Before API 29 the outline only accepts convex paths
        if (Build.VERSION.SDK_INT <= 28 && !((g0.j_2) newPath).a.isConvex()) {
            this.valid = false;
            this.outline.setEmpty();
            this.hasConcavePath = true;
        } else {
            if (!(newPath instanceof g0.j_2)) {
                throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
            }
            this.outline.setConvexPath(((g0.j_2) newPath).a);
            // A path the outline accepts but cannot clip to is kept and flagged as concave.
            this.hasConcavePath = !this.outline.canClip();
        }
        // Stored even when the outline rejected it, so draw() can still clip with the exact path.
        this.outlinePath = newPath;
    }

    /**
     * Returns true only when the shape changed. Alpha and size always apply, but a size change
     * alone leaves dirty unset.
     */
    public final boolean update(g0.J_2 newShape, float alpha, boolean clip, float elevation, long size) {
        this.outline.setAlpha(alpha);
        boolean sameShape = c3.l_2.a(this.shape, newShape);
        boolean changed = !sameShape;
        if (!sameShape) {
            this.shape = newShape;
            this.dirty = true;
        }
        this.cachedSize = size;
        // Clipping needs a shape plus either an explicit clip or positive elevation; zero
        // elevation without clip disables it.
        boolean enabled = newShape != null && (clip || elevation > 0.0f);
        if (this.clipEnabled != enabled) {
            this.clipEnabled = enabled;
            this.dirty = true;
        }
        return changed;
    }

    public final void rebuildOutline() {
        if (this.dirty) {
            // Clears every derived value first so a previous shape's offset, radius or path cannot
            // reach draw().
            this.cachedOffset = 0L;
            this.cornerRadius = 0.0f;
            this.outlinePath = null;
            this.dirty = false;
            this.hasConcavePath = false;
            g0.J_2 currentShape = this.shape;
            Outline outline = this.outline;
            // No shape, clipping off, or a width or height of zero or less yields an empty
            // outline.
            if (currentShape == null || !this.clipEnabled || f0.f_2.d(this.cachedSize) <= 0.0f || f0.f_2.b(this.cachedSize) <= 0.0f) {
                outline.setEmpty();
                return;
            }
            this.valid = true;
            if (currentShape instanceof g0.H) {
                f0.d_2 rect = ((g0.H) currentShape).a;
                float left = rect.a;
                float top = rect.b;
                this.cachedOffset = J4.l_2.c(left, top);
                // The cached size is replaced with the rect's own size, so draw() uses the shape's
                // bounds.
                this.cachedSize = i3.F_2.a(rect.c(), rect.b());
                // Outline bounds are integers; Math.round rounds halves up, e.g. 10.5 becomes 11
                // and 10.4 becomes 10.
                outline.setRect(Math.round(left), Math.round(top), Math.round(rect.c), Math.round(rect.d));
                return;
            }
            if (currentShape instanceof g0.I) {
                f0.e_2 roundRect = ((g0.I) currentShape).a;
                float radius = f0.a_2.b(roundRect.e);
                float left = roundRect.a;
                float top = roundRect.b;
                this.cachedOffset = J4.l_2.c(left, top);
                this.cachedSize = i3.F_2.a(roundRect.b(), roundRect.a());
                // Only a rect that e3.a_2.x accepts uses the single radius taken from corner field
                // e; any other goes through a path.
                if (e3.a_2.x(roundRect)) {
                    outline.setRoundRect(Math.round(left), Math.round(top), Math.round(roundRect.c), Math.round(roundRect.d), radius);
                    this.cornerRadius = radius;
                    return;
                }
                // One path object is kept and reset before reuse, avoiding an allocation on every
                // rebuild.
                g0.j_2 roundRectPath = this.path;
                if (roundRectPath == null) {
                    roundRectPath = g0.M_2.h();
                    this.path = roundRectPath;
                }
                roundRectPath.e();
                g0.L_2.b(roundRectPath, roundRect);
                setOutlinePath(roundRectPath);
                return;
            }
            if (currentShape instanceof g0.G_2) {
                setOutlinePath(((g0.G_2) currentShape).a);
            }
        }
    }

    /**
     * Clips in priority order: the stored path, then a rounded rect from cached bounds, else a
     * plain rect.
     */
    public final void draw(g0.t_2 canvas) {
        rebuildOutline();
        g0.L_2 currentPath = this.outlinePath;
        if (currentPath != null) {
            canvas.d(currentPath, 1);
            return;
        }
        if (this.cornerRadius > 0.0f) {
            g0.L_2 roundPath = this.cachedPath;
            f0.e_2 roundRect = this.cachedRoundRect;
            long offset = this.cachedOffset;
            long size = this.cachedSize;
            // Reuse the cached path only while it still matches the current bounds and radius
            if (roundPath == null || roundRect == null || !e3.a_2.x(roundRect) || roundRect.a != f0.c_2.d(offset) || roundRect.b != f0.c_2.e(offset) || roundRect.c != f0.c_2.d(offset) + f0.f_2.d(size) || roundRect.d != f0.c_2.e(offset) + f0.f_2.b(size) || f0.a_2.b(roundRect.e) != this.cornerRadius) {
                float left = f0.c_2.d(this.cachedOffset);
                float top = f0.c_2.e(this.cachedOffset);
                float right = f0.f_2.d(this.cachedSize) + f0.c_2.d(this.cachedOffset);
                float bottom = f0.f_2.b(this.cachedSize) + f0.c_2.e(this.cachedOffset);
                float radiusValue = this.cornerRadius;
                long radiusPair = q0.c_2.a(radiusValue, radiusValue);
                long cornerRadii = q0.c_2.a(f0.a_2.b(radiusPair), f0.a_2.c(radiusPair));
                f0.e_2 newRoundRect = new f0.e_2(left, top, right, bottom, cornerRadii, cornerRadii, cornerRadii, cornerRadii);
                // A first use allocates the path; later mismatches reset and refill the same
                // object.
                if (roundPath == null) {
                    roundPath = g0.M_2.h();
                } else {
                    ((g0.j_2) roundPath).e();
                }
                g0.L_2.b(roundPath, newRoundRect);
                this.cachedRoundRect = newRoundRect;
                this.cachedPath = roundPath;
            }
            canvas.d(roundPath, 1);
            return;
        }
        // E.g. offset (10, 20) with size 100×50 clips to left 10, top 20, right 110, bottom 70.
        canvas.e(f0.c_2.d(this.cachedOffset), f0.c_2.e(this.cachedOffset), f0.c_2.d(this.cachedOffset) + f0.f_2.d(this.cachedSize), f0.c_2.e(this.cachedOffset) + f0.f_2.b(this.cachedSize), 1);
    }
}
