// Stands for Airship's ActionValue (not served here).
package com.urbanairship.actions;

public class ActionValue {
}
