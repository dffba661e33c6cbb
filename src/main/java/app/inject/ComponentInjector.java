/*
 * Contract for a component that fills in the dependencies of an OverFlowingContentView.
 */
package app.inject;

public interface ComponentInjector {
    void inject(OverFlowingContentView layout);
}
