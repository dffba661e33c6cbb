// Stands for the Taboola SDK's remote-config listener (not served here).
package callbacks;

public interface ConfigListener {
    void onReady();

    void onError(String errorMessage);
}
