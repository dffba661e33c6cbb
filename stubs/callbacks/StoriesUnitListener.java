// Stands for the Taboola SDK's stories unit listener (not served here).
package callbacks;

public interface StoriesUnitListener {}
