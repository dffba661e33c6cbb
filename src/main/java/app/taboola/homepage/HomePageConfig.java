/*
 * Loads the homePage section of remote config and turns it into an integer home-page status. The
 * constructor registers a ConfigManager listener that removes itself on the first outcome. On
 * ready it extracts homePage, sets ready and calls onReady on each HomePageListener, or onError if
 * extraction gave null. On error it sets ready and forwards the message. getHomePageStatus takes
 * homePageStatus from the first conditionalOverride entry matching this app's package and
 * sdkVersion, or else the top-level value.
 */
package app.taboola.homepage;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.taboola.android.homepage.HOME_PAGE_STATUS;
import com.taboola.android.utils.h_2;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.ConfigListener;
import remoteconfig.ConfigManager;

public class HomePageConfig {
    private static final String TAG = "c";

    /**
     * Package name from the given PackageInfo, or null if none was passed; a condition naming an
     * appid then never matches.
     */
    @Nullable
    private final String appId;
    private final String sdkVersion = "3.8.14";
    private final int configVersion = 2;
    /**
     * Iterating a ConcurrentLinkedQueue tolerates concurrent adds and removes without
     * ConcurrentModificationException, and it visits listeners in insertion order.
     */
    private final ConcurrentLinkedQueue<HomePageListener> listeners;
    @HOME_PAGE_STATUS
    private int status = -1;
    private boolean ready = false;

    private JSONObject config;

    public HomePageConfig(final ConfigManager configManager, final PackageInfo packageInfo) {
        this.appId = packageInfo != null ? packageInfo.packageName : null;
        this.listeners = new ConcurrentLinkedQueue<>();
        configManager.addConfigListener(new ConfigListener() {
            @Override
            public void onError(String errorMessage) {
                ready = true;
                notifyError(errorMessage);
                configManager.removeConfigListener(this);
            }

            @Override
            public void onReady() {
                h_2.a(TAG, "Config manager is ready, we can retrieve config from cache.");
                configManager.removeConfigListener(this);
                // Extraction happens before ready is set, so dispatchReady sees the final config
                // and chooses between onReady and onError.
                config = extractHomePage(configManager.getConfig());
                ready = true;
                dispatchReady();
            }
        });
    }

    /**
     * A missing key reads as the empty string. With both appid and sdkv set, both must match appId
     * and sdkVersion; with only one set, just that one is compared; with neither, the result is
     * false. For example {"appid": packageName} matches whatever sdkv would be, and {} matches
     * nothing.
     */
    private boolean matchesCondition(final JSONObject condition) {
        final String sdkv = condition.optString("sdkv");
        final String appid = condition.optString("appid");
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(sdkv)) {
            if (!TextUtils.isEmpty(appid)) {
                return appid.equals(appId);
            }
            if (!TextUtils.isEmpty(sdkv)) {
                return sdkv.equals(sdkVersion);
            }
            return false;
        }

        return sdkv.equals(sdkVersion) && appid.equals(appId);
    }

    @Nullable
    private JSONObject extractHomePage(final JSONObject config) {
        try {
            return config.optJSONObject("homePage");
        } catch (Exception e) {
            h_2.b(TAG, "remoteConfig | " + e.getMessage());
            return null;
        }
    }

    /**
     * Needs a non-null config. The first matching entry wins even without its own homePageStatus
     * (null, which toStatus maps to -1); a non-array or empty value, or no match, falls back to
     * the top-level homePageStatus.
     */
    private Object resolveConditionalStatus() {
        if (config.opt("conditionalOverride") != null) {
            JSONArray conditionalsArray = config.optJSONArray("conditionalOverride");

            if (conditionalsArray == null || conditionalsArray.length() == 0) {
                h_2.j(TAG, "Conditionals are empty, returning default status");
                return config.opt("homePageStatus");
            } else {
                for (int i = 0; i < conditionalsArray.length(); i++) {
                    try {
                        // A non-object entry throws here, and the catch below skips it so later
                        // entries are still checked.
                        JSONObject condition = conditionalsArray.getJSONObject(i);
                        if (matchesCondition(condition)) {
                            h_2.a(TAG, "Found matching condition, override default state");
                            return condition.opt("homePageStatus");
                        }
                    } catch (Throwable e) {
                        h_2.j(TAG, "Unable to get conditional checking next one");
                    }
                }
            }
        }

        h_2.a(TAG, "unable to get conditional, returning default status");
        return config.opt("homePageStatus");
    }

    @HOME_PAGE_STATUS
    private int toStatus(Object object) {
        if (object == null) {
            return -1;
        } else if (object instanceof String) {
            try {
                return Integer.parseInt((String) object);
            } catch (Throwable t) {
                return -1;
            }
        } else if (object instanceof Integer) {
            return (Integer) object;
        }

        return -1;
    }

    private void notifyError(final String errorMessage) {
        for (final HomePageListener homePageListener : listeners) {
            homePageListener.onError(errorMessage);
        }
    }

    /**
     * Notifies listeners that the config is ready if *homePage* was extracted,
     * otherwise notifies them of an error.
     */
    private void dispatchReady() {
        if (this.config != null) {
            notifyReady();
        } else {
            notifyError("Unable to extract HomePage config");
        }
    }

    private void notifyReady() {
        for (final HomePageListener homePageListener : listeners) {
            homePageListener.onReady();
        }
    }

    private void notifyStatusChanged() {
        if (status != -1) {
            for (final HomePageListener homePageListener : listeners) {
                homePageListener.onStatusChanged(status);
            }
        }
    }

    @HOME_PAGE_STATUS
    public int getHomePageStatus() {
        // a stored status of 0 is returned without consulting the config again
        if (this.status == 0) {
            return 0;
        }

        if (config == null) {
            return -1;
        }

        final int currentStatus = toStatus(resolveConditionalStatus());
        if (currentStatus == 0) {
            this.status = currentStatus;
        }

        return currentStatus;
    }

    /**
     * A listener already present by equals is ignored. Once ready, dispatchReady runs over every
     * registered listener, not just the new one, and a cached status of 0 is also sent to all.
     */
    public void addListener(final HomePageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            if (ready) {
                dispatchReady();
            }

            notifyStatusChanged();
        }
    }

    public void removeListener(final HomePageListener listener) {
        listeners.remove(listener);
    }
}
