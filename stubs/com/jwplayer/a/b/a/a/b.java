// Stands for JW Player's own IMA advertising config (SDK not served) under its minified name b,
// with its builder b_2 (c = schedule, g = SDK settings).
package com.jwplayer.a.b.a.a;

import java.util.List;

import com.jwplayer.pub.api.media.ads.AdBreak;

public class b {
    private final List<AdBreak> schedule;
    private final d_2 settings;

    public b(b_2 builder, byte unused) {
        this.schedule = builder.c;
        this.settings = builder.settings;
    }

    public static class b_2 {
        public List<AdBreak> c;
        private d_2 settings;

        public b_2 g(d_2 settings) {
            this.settings = settings;
            return this;
        }
    }
}
