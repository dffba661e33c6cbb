/*
 * Turns a PlayerConfig whose a() value is an ImaAdvertisingConfig or an ImaVmapAdvertisingConfig
 * into a new PlayerConfig carrying a rebuilt config object. Both branches follow the same steps:
 * copy the schedule or tag into a builder, pass it the IMA SDK settings converted by
 * convertSdkSettings, wrap the result in a new config, and rebuild the PlayerConfig from the
 * original through its c_2 builder. Any other a() value leaves the input unchanged.
 */
package app.ads3;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.jwplayer.a.b.a.a.d_2;
import com.jwplayer.a.b.a.a.e_2;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.ads.ima.ImaAdvertisingConfig;
import com.jwplayer.pub.api.configuration.ads.ima.ImaVmapAdvertisingConfig;

public final class ImaConfigMapper {
    /**
     * Returns null for null settings; otherwise passes nine fields read from the ImaSdkSettings,
     * in a fixed positional order, to the d_2 constructor, so any change to that constructor's
     * parameters must be matched here.
     */
    private static d_2 convertSdkSettings(ImaSdkSettings settings) {
        if (settings == null) {
            return null;
        }

        return new d_2(
                settings.getSessionId(),
                settings.getPpid(),
                settings.getMaxRedirects(),
                settings.getLanguage(),
                settings.doesRestrictToCustomPlayer(),
                settings.getPlayerType(),
                settings.getPlayerVersion(),
                settings.getAutoPlayAdBreaks(),
                settings.isDebugMode());
    }
    public static PlayerConfig withImaAds(PlayerConfig playerConfig) {
        // The instanceof checks pick the branch; an a() value of neither type skips both, and the
        // same object is returned.
        if (playerConfig.a() instanceof ImaAdvertisingConfig) {
            ImaAdvertisingConfig imaConfig = (ImaAdvertisingConfig) playerConfig.a();
            com.jwplayer.a.b.a.a.b.b_2 builder = new com.jwplayer.a.b.a.a.b.b_2();
            // The schedule goes into the builder's field c before g is called with the converted
            // settings; null settings reach g as null.
            builder.c = imaConfig.getSchedule();
            com.jwplayer.a.b.a.a.b config = new com.jwplayer.a.b.a.a.b(
                    builder.g(ImaConfigMapper.convertSdkSettings(imaConfig.getImaSdkSettings())), (byte) 0);
            playerConfig = new PlayerConfig.c_2(playerConfig)
                    .b(config)
                    .f();
        } else if (playerConfig.a() instanceof ImaVmapAdvertisingConfig) {
            ImaVmapAdvertisingConfig vmapConfig = (ImaVmapAdvertisingConfig) playerConfig.a();
            e_2.b builder = new e_2.b();
            // The VMAP branch copies the single tag rather than a schedule, then uses the same g
            // call with converted settings.
            builder.c = vmapConfig.getTag();
            e_2 config = new e_2(
                    builder.g(ImaConfigMapper.convertSdkSettings(vmapConfig.getImaSdkSettings())), (byte) 0);
            playerConfig = new PlayerConfig.c_2(playerConfig)
                    .b(config)
                    .f();
        }
        // Returns either a newly built PlayerConfig or the argument itself, so callers should
        // always use the returned value.
        return playerConfig;
    }
}
