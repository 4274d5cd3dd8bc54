/*
 * Modifier node whose only added behavior is printing as <Head>.
 */
package app.layout;

import nodes.ModifierNode;

public final class
HeadModifierNode extends ModifierNode {
    @Override
    public final String toString() {
        return "<Head>";
    }
}
