// Stand-in for JW Player's lifecycle event names (unserved SDK); callers' z3/app.lifecycle/lifecycle names point here.
package com.jwplayer.lifecycle;

public enum LifecycleEvent {
    ON_RESUME, ON_PAUSE, ON_DESTROY
}
