/*
 * A single callback: true holds the control back and false releases it.
 */
package app.controls;

/**
 * A control that is held back while another one (e.g. the settings menu) is shown.
 */
public interface Inhibitable {
    void onInhibited(boolean inhibited);
}
