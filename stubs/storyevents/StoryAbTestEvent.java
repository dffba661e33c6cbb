// Stands for the Taboola SDK's stories A/B test event (not served here).
package storyevents;

public class StoryAbTestEvent extends AbTestEvent {
    public StoryAbTestEvent(String name, String data) {}
}
