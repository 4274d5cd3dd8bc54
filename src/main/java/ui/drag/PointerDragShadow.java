/*
 * Drag shadow builder that draws a callback onto the platform shadow canvas and sizes the shadow
 * from a packed width and height. onDrawShadow points a fresh DrawContext's parameters at the
 * given Canvas with this density, left-to-right direction and the packed size, runs the draw
 * action, then puts the previous parameters back. onProvideShadowMetrics unpacks the size and
 * centres the touch point.
 */
package ui.drag;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import b2.ShadowCanvas;
import b2.ShadowCanvasDefaults;
import b2.ShadowState;

import app.units.Density;
import app.units.DensityScope;
import app.units.LayoutDirection;

import d2.DrawContext;
import d2.DrawParams;

import vg.Function1;

public final class PointerDragShadow extends View.DragShadowBuilder {
    public final DensityScope density;
    public final long packedSize;
    public final Function1 drawAction;

    public PointerDragShadow(DensityScope density, long packedSize, Function1 drawAction) {
        this.density = density;
        this.packedSize = packedSize;
        this.drawAction = drawAction;
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        DrawContext drawContext = new DrawContext();
        LayoutDirection layoutDirection = LayoutDirection.Ltr;
        Canvas emptyCanvas = ShadowCanvasDefaults.emptyCanvas;
        ShadowCanvas shadowCanvas = new ShadowCanvas();
        shadowCanvas.canvas = canvas;
        DrawParams drawParams = drawContext.drawParams;
        // Prior parameters are saved so they can be put back once the action has drawn.
        Density prevDensity = drawParams.density;
        LayoutDirection prevLayoutDirection = drawParams.layoutDirection;
        ShadowState prevCanvas = drawParams.canvas;
        long prevSize = drawParams.size;
        drawParams.density = density;
        drawParams.layoutDirection = layoutDirection;
        drawParams.canvas = shadowCanvas;
        drawParams.size = this.packedSize;
        // save and restore keep transforms or clips made by the action from outlasting it.
        shadowCanvas.save();
        drawAction.invoke(drawContext);
        shadowCanvas.restore();
        drawParams.density = prevDensity;
        drawParams.layoutDirection = prevLayoutDirection;
        drawParams.canvas = prevCanvas;
        drawParams.size = prevSize;
    }

    @Override
    public final void onProvideShadowMetrics(Point size, Point touch) {
        // Width and height are packed as float bits in the high and low 32 bits.
        long sizeBits = this.packedSize;
        float f = Float.intBitsToFloat((int) (sizeBits >> 32));
        DensityScope density = this.density;
        // Each dimension is divided by the density before roundToPx; e.g. a width of 100f at
        // density 2 is passed as 50f.
        size.set(density.roundToPx(f / density.getDensity()),
                density.roundToPx(Float.intBitsToFloat((int) (sizeBits & 0xFFFFFFFFL)) / density.getDensity()));
        // Touch point is the centre by integer division; e.g. a 101 by 60 shadow gives 50, 30.
        touch.set(size.x / 2, size.y / 2);
    }
}
