/*
 * Implements RelatedEventSink by building JavaScript calls and running them through the
 * ScriptExecutor, either triggering a named event on the player's related plugin with a JSON
 * payload or triggering relatedReady on the player instance.
 */
package app.feed;

import player.bridge.ScriptExecutor;

import engine.RelatedEventSink;

public final class RelatedEventBridge implements RelatedEventSink {
  private final ScriptExecutor evaluator;

  public RelatedEventBridge(ScriptExecutor evaluator) {
    this.evaluator = evaluator;
  }

  @Override
  public final void triggerEvent(String eventType, String eventJson) {
    ScriptExecutor scriptExecutor = this.evaluator;
    StringBuilder sb = new StringBuilder();
    sb.append("playerInstance.plugins.related.trigger('");
    sb.append(eventType);
    sb.append("',");
    // eventJson is inserted as a raw script argument, so it must be a valid JavaScript expression,
    // such as the strings from FeedReporter.buildPayload. Example: ("open", "{}") gives
    // playerInstance.plugins.related.trigger('open',{});
    sb.append(eventJson);
    sb.append(");");
    scriptExecutor.evaluate(sb.toString(), true, true);
  }

  @Override
  public final void notifyReady() {
    ScriptExecutor scriptExecutor = this.evaluator;
    StringBuilder sb = new StringBuilder();
    sb.append("playerInstance.trigger('relatedReady', {});");
    scriptExecutor.evaluate(sb.toString(), true, true);
  }
}
