/*
 * The visitor gets the traverser and the shared results, so a visit can hand work back to the
 * traverser.
 */
package visibility;

import android.view.View;

import org.json.JSONObject;

public interface ViewVisitor {
    void visit(View view, ViewTraverser traverser, JSONObject results, boolean stopOnUnsupported);
}
