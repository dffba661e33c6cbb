// Stands for JW Player's own IMA VMAP advertising config (SDK not served) under its minified name
// e_2, with its builder b (c = tag, g = SDK settings).
package com.jwplayer.a.b.a.a;

public class e_2 {
    private final String tag;
    private final d_2 settings;

    public e_2(b builder, byte unused) {
        this.tag = builder.c;
        this.settings = builder.settings;
    }

    public static class b {
        public String c;
        private d_2 settings;

        public b g(d_2 settings) {
            this.settings = settings;
            return this;
        }
    }
}
