/*
 * Media loader type that declares no members, so implementing it requires no methods.
 */
package service;

public interface MediaLoader {
}
