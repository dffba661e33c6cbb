// Stands for Airship's PushMessage (not served here) under its minified name f_2.
package com.urbanairship.push;

import com.urbanairship.actions.ActionValue;
import java.util.Map;

public class f_2 extends PushMessage {
    public f_2(Map<String, ActionValue> actions) { super(actions); }
}
