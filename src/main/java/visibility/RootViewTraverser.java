/*
 * Top-level traverser that gathers the distinct, visible root views of all registered ad sessions.
 * It orders them by increasing z and hands each to the visitor along with the delegate traverser,
 * which descends into the tree. It measures as zero bounds, since it stands for no single view.
 */
package visibility;

import android.view.View;

import androidx.annotation.NonNull;

import adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

import registry.SessionRegistry;

import util.JsonUtils;
import util.ViewUtils;

public class RootViewTraverser implements ViewTraverser {

    /**
     * Passed to the visitor for each root so it can walk below that root.
     */
    private final ViewTraverser delegate;

    public RootViewTraverser(ViewTraverser delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject measure(View view) {
        // Always zero bounds, whatever view is given.
        return JsonUtils.createBounds(0, 0, 0, 0);
    }

    @Override
    public void traverse(View view,
                         JSONObject results,
                         ViewVisitor visitor,
                         boolean sortByZ,
                         boolean stopOnUnsupported) {

        // sortByZ is not used here because collectRootViews already returns the roots in z order.
        Collection<View> rootMeasures = collectRootViews();
        for(View child : rootMeasures) {
            visitor.visit(child, delegate, results, stopOnUnsupported);
        }
    }

    @NonNull
    ArrayList<View> collectRootViews() {
        ArrayList<View> rootMeasures = new ArrayList<>();

        // Collect the set of unique roots.  An IdentityHashMap is used as a quick implementation to
        // an identity set.
        SessionRegistry manager = SessionRegistry.getInstance();
        // With no registry instance, the list stays empty and nothing is visited.
        if(manager != null) {
            Collection<AdSession> impressions = manager.getSessions();

            IdentityHashMap<View, View> rootSearch = new IdentityHashMap<>((impressions.size() * 2) + 3);
            for(AdSession impression : impressions) {
                View view = impression.getView();
                // Sessions without a view, or whose view is not visible, contribute no root.
                if(view != null && ViewUtils.isVisible(view)) {
                    View viewRoot = view.getRootView();
                    // Identity lookup means several sessions in one window add their shared root
                    // once.
                    if (viewRoot != null && !rootSearch.containsKey(viewRoot)) {
                        rootSearch.put(viewRoot, viewRoot);

                        // Find the appropriate position of this root in the z-sorted list.
                        float rootZ = ViewUtils.getZ(viewRoot);
                        final int numMeasures = rootMeasures.size();
                        int i = numMeasures;
                        // Walks back past roots with larger z. With existing z values [0, 2] and a
                        // new z of 1, i goes from 2 to 1, stops at z 0 and inserts at 1, giving
                        // [0, 1, 2]. Equal z values land after earlier ones.
                        while (i > 0) {
                            if (ViewUtils.getZ(rootMeasures.get(i - 1)) <= rootZ) {
                                break;
                            }
                            --i;
                        }

                        rootMeasures.add(i, viewRoot);
                    }
                }
            }
        }

        return rootMeasures;
    }
}
