// Stands for com.bumptech.glide.load.Options (final) under the name load.Options.
package load;

/**
 * Only holds Glide's Options and has none of their get and set methods.
 */
public final class Options {
    public final com.bumptech.glide.load.Options options;

    public Options(com.bumptech.glide.load.Options options) {
        this.options = options;
    }
}
