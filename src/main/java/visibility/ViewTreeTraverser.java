package visibility;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import util.JsonUtils;

public class ViewTreeTraverser implements ViewTraverser {

    /**
     * A buffer reused by every measure call, so no new array is allocated each time. Because it is
     * shared, concurrent calls overwrite each other's values.
     */
    private final int[] location = new int[2];


    // Traverses the direct descendants of a view group, ignoring ordering.
    private void traverseChildren(ViewGroup viewGroup, JSONObject results, ViewVisitor visitor, boolean stopOnUnsupported) {
        int childCount = viewGroup.getChildCount();
        for(int i = 0; i < childCount; ++i) {
            View child = viewGroup.getChildAt(i);
            visitor.visit(child, this, results,stopOnUnsupported);
        }
    }


    /**
     * View.getZ exists only from API 21. Passing sortByZ as true on older devices reaches a method
     * that is not there.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void traverseSortedByZ(ViewGroup viewGroup, JSONObject results, ViewVisitor visitor, boolean stopOnUnsupported) {
        // Visit the children in increasing z-order.

        // Build up a set of keys for each group of views with an identical z-value.
        HashMap<Float, ArrayList<View>> zLevels = new HashMap<Float, ArrayList<View>>();
        int childCount = viewGroup.getChildCount();
        for(int i = 0; i < childCount; ++i) {
            View child = viewGroup.getChildAt(i);
            // Children with equal z share one bucket and keep their child order inside it. Keys
            // compare by Float.equals, so 0.0 and -0.0 fall into separate buckets.
            ArrayList<View> zLevel = zLevels.get(child.getZ());
            if(zLevel == null) {
                zLevel = new ArrayList<View>();
                zLevels.put(child.getZ(), zLevel);
            }
            zLevel.add(child);
        }

        // Sort the z-levels from minimum to maximum, visiting each zLevel's list of views.
        ArrayList<Float> zKeys = new ArrayList<Float>(zLevels.keySet());
        // Ascending order means views with higher z are visited after those below them.
        Collections.sort(zKeys);

        for(float key : zKeys) {
            ArrayList<View> keyViews = zLevels.get(key);

            // Visit each view of this z-level.
            for(View keyView : keyViews) {
                visitor.visit(keyView, this, results, stopOnUnsupported);
            }
        }
    }

    @Override
    public JSONObject measure(View view) {
        // A null view measures as empty bounds at the origin.
        if(view == null) {
            return JsonUtils.createBounds(0, 0, 0, 0);
        }
        int w = view.getWidth();
        int h = view.getHeight();
        // These are screen coordinates, not positions relative to the parent.
        view.getLocationOnScreen(location);
        return JsonUtils.createBounds(location[0], location[1], w, h);
    }

    @Override
    public void traverse(View view, JSONObject results, ViewVisitor visitor, boolean sortByZ, boolean stopOnUnsupported)
    {
        // Views that are not groups have no children to visit.
        if(!(view instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) view;

        if(sortByZ) {
            traverseSortedByZ(viewGroup, results, visitor, stopOnUnsupported);
        }
        else {
            // Visit the children in adapter order.
            traverseChildren(viewGroup, results, visitor, stopOnUnsupported);
        }
    }
}
