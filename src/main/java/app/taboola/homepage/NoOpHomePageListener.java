package app.taboola.homepage;

public class NoOpHomePageListener {

    /**
     * The throw null statement throws a NullPointerException and never returns.
     */
    public void unsupported() {
        // Always fails with a NullPointerException.
        throw null;
    }
}
