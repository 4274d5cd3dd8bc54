/*
 * Layout node contract covering depth and parent, coordinator and layout delegate access, density
 * updates, and invalidation or layout requests.
 */
package app.layout;

import measure.LayoutInfo;

import unit.Density;

public interface LayoutNodeOwner extends LayoutInfo {
    int getDepth();

    LayoutNodeOwner getParentNode();

    NodeCoordinator getNodeCoordinator();

    void invalidateLayout();

    void markDirty();

    LayoutDelegate getLayoutDelegate();

    void requestLayout();

    void setDensity(Density value);
}
