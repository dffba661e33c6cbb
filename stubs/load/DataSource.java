// Stands for com.bumptech.glide.load.DataSource (a final enum, so repeated by constant name) under the name load.DataSource.
package load;

public enum DataSource {
    LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE
}
