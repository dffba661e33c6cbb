// Stands for the Taboola SDK's story step event (not served here).
package storyevents;

public class StoryStepEvent {
    public StoryStepEvent(String name, String data) {}
}
