/*
 * Fixes both pool sizes at class load from the processor count: with 8 processors the core size is
 * 4 and the maximum 17, with 1 processor 2 and 3.
 */
package app.taboola.executor;

/**
 * Thread counts of the Taboola executors' pools, from the device's processor count.
 */
final class PoolSizes {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
}
