/*
 * Mirrors R.id.action_edit as a plain constant for the followed-items code.
 */
package resource;

/** View and menu ids of the followed-items screen. */
public final class IdIds {
    public static final int action_edit = R.id.action_edit;
}
