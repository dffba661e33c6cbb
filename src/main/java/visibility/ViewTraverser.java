/*
 * traverse and ViewVisitor.visit take each other along with the same results object and
 * stopOnUnsupported flag, so the two can call back and forth.
 */
package visibility;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {
    JSONObject measure(View view);

    void traverse(View view, JSONObject results, ViewVisitor visitor, boolean sortByZ, boolean stopOnUnsupported);
}
