// Stands for the Taboola SDK's A/B test event (not served here).
package storyevents;

public class AbTestEvent {}
