// Stands for JW Player's com.jwplayer.pub.api.configuration.UiConfig (SDK not served) under its
// minified name a_2: the groups shown, read through the minified getters its callers use, and the
// copying builder b (t = show group, k = hide group, c = build).
package com.jwplayer.pub.api.configuration;

import java.util.EnumSet;

import app.components.ComponentType;

public class a_2 {
    private final EnumSet<ComponentType> shown = EnumSet.allOf(ComponentType.class);

    public boolean n() { return shown.contains(ComponentType.CASTING_MENU); }

    public boolean p() { return shown.contains(ComponentType.NEXT_UP); }

    public boolean s() { return shown.contains(ComponentType.ADS_CONTROL); }

    public boolean v() { return shown.contains(ComponentType.SETTINGS_PLAYBACK_SUBMENU); }

    public boolean w() { return shown.contains(ComponentType.PLAYER_CONTROLS_CONTAINER); }

    public boolean x() { return shown.contains(ComponentType.PLAYLIST); }

    public static class b {
        private final a_2 config = new a_2();

        public b(a_2 from) {
            config.shown.retainAll(from.shown);
        }

        public b t(ComponentType group) {
            config.shown.add(group);
            return this;
        }

        public b k(ComponentType group) {
            config.shown.remove(group);
            return this;
        }

        public a_2 c() {
            return config;
        }
    }
}
