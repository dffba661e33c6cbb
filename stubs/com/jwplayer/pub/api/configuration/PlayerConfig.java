// Stands for JW Player's com.jwplayer.pub.api.configuration.PlayerConfig (SDK not served).
package com.jwplayer.pub.api.configuration;

public class PlayerConfig {
}
