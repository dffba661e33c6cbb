// Stands for com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool under the name pool.BitmapPool.
package pool;

public interface BitmapPool extends com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool {
}
