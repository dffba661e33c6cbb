/*
 * Single-method callback that receives a message string, without extending Event.
 */
package visitor;

public interface MessageListener {
    void onMessage(String message);
}
