/*
 * Analytics tracker type that declares no members, so implementing it requires no methods.
 */
package service;

public interface AnalyticsTracker {
}
