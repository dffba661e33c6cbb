/*
 * Holds one tree traverser and one root traverser that delegates to it, so both getters return the
 * same two instances for this object's life.
 */
package visibility;

public class ViewTraversers {

    private final ViewTreeTraverser viewTreeTraverser = new ViewTreeTraverser();
    /**
     * Field initializers run in textual order, so this must follow viewTreeTraverser or it would
     * receive null.
     */
    private final RootViewTraverser rootTraverser = new RootViewTraverser(viewTreeTraverser);

    public ViewTraverser getRootTraverser() {
        return rootTraverser;
    }

    public ViewTraverser getViewTreeTraverser() {
        return viewTreeTraverser;
    }
}
