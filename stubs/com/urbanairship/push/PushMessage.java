// Stands for Airship's PushMessage (not served here).
package com.urbanairship.push;

import com.urbanairship.actions.ActionValue;
import java.util.Map;

public class PushMessage {
    private final Map<String, ActionValue> actions;

    /**
     * Takes the actions ready-made, whereas Airship's PushMessage parses them from the push
     * payload.
     */
    public PushMessage(Map<String, ActionValue> actions) { this.actions = actions; }

    public Map<String, ActionValue> getActions() { return actions; }
}
