// Stand-in for JW Player's on-destroy lifecycle observer (unserved SDK).
package com.jwplayer.lifecycle;

public interface OnDestroyObserver {
    void onDestroy();
}
