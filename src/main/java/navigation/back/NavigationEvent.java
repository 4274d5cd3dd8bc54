/*
 * Immutable value holding one frame of a navigation gesture: edge, progress, touch point and frame
 * time. Equality compares all five fields exactly, and hashCode folds the same five fields, so
 * events that compare equal through these fields hash alike.
 */
package navigation.back;

import s1.HashCombiner;

import unnamed.FragmentUtils;

/**
 * An event that describes the current state of an ongoing navigation gesture.
 */
public final class NavigationEvent {
    public final int swipeEdge;
    public final float progress;
    public final float touchX;
    public final float touchY;
    public final long frameTimeMillis;

    public NavigationEvent(int swipeEdge, float progress, float touchX, float touchY, long frameTimeMillis) {
        this.swipeEdge = swipeEdge;
        this.progress = progress;
        this.touchX = touchX;
        this.touchY = touchY;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required; an instance of any other class is never equal.
        if (o != null && NavigationEvent.class == o.getClass()) {
            NavigationEvent that = (NavigationEvent) o;
            return touchX == that.touchX && touchY == that.touchY
                    && progress == that.progress
                    && swipeEdge == that.swipeEdge
                    && frameTimeMillis == that.frameTimeMillis;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // touchX's hash times 31 seeds the chain, then HashCombiner.mixFloat folds in touchY and
        // then progress with multiplier 31.
        int partial = HashCombiner.mixFloat(HashCombiner.mixFloat(Float.hashCode(touchX) * 31, 31, touchY), 31, progress);
        // swipeEdge is mixed in next, and the frame time's hash is added last.
        int h = FragmentUtils.mixInt(swipeEdge, partial, 31);
        return Long.hashCode(frameTimeMillis) + h;
    }

    @Override
    public final String toString() {
        return "NavigationEvent(touchX=" + touchX + ", touchY=" + touchY + ", progress=" + progress + ", swipeEdge=" + swipeEdge
                + ", frameTimeMillis=" + frameTimeMillis + ")";
    }
}
