package node;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

/** The layout node factory and property setters of the real ComposeUiNode. */
public final class LayoutNodeSetters {
    public static final NodeFactory<ComposeUiNode> Constructor = ComposeUiNode.Companion.getConstructor()::invoke;
    public static final NodeSetter<ComposeUiNode, MeasurePolicy> SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy()::invoke;
    /** Sets the composition locals (density and the others) the node resolves. */
    public static final NodeSetter<ComposeUiNode, CompositionLocalMap> SetDensity = ComposeUiNode.Companion.getSetResolvedCompositionLocals()::invoke;
    public static final NodeSetter<ComposeUiNode, Integer> SetCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash()::invoke;
    public static final NodeSetter<ComposeUiNode, Modifier> SetModifier = ComposeUiNode.Companion.getSetModifier()::invoke;

    private LayoutNodeSetters() {}
}
