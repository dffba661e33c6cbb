// Stands for the Taboola SDK's remote-config manager (not served here): holds an empty config.
package remoteconfig;

import callbacks.ConfigListener;
import org.json.JSONObject;

public class ConfigManager {
    public void addConfigListener(ConfigListener listener) {}

    public void removeConfigListener(ConfigListener listener) {}

    public JSONObject getConfig() { return new JSONObject(); }
}
