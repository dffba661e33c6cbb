/*
 * Shared type of the list, recycler and scroll view delegates; it declares no members.
 */
package scrolldelegates;

public interface ScrollPositionDelegate {
}
