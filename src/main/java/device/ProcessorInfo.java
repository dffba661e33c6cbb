/*
 * Reports how many processors the Java runtime says are available.
 */
package device;

final class ProcessorInfo {
    static int getProcessorCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
