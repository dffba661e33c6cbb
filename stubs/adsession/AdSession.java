// Stands for the Open Measurement SDK's ad session (SDK not served); only what the callers use.
package adsession;

import android.view.View;

public class AdSession {
    private final View view;

    public AdSession(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
