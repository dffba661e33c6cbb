// Stands for com.bumptech.glide.load.engine.Resource under the name engine.Resource.
package engine;

public interface Resource<Z> extends com.bumptech.glide.load.engine.Resource<Z> {
    static <Z> Resource<Z> of(com.bumptech.glide.load.engine.Resource<Z> r) {
        if (r == null) return null;
        return new Resource<Z>() {
            public Class<Z> getResourceClass() { return r.getResourceClass(); }
            public Z get() { return r.get(); }
            public int getSize() { return r.getSize(); }
            public void recycle() { r.recycle(); }
        };
    }
}
