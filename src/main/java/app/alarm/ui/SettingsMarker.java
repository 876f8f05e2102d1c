/*
 * Declares no methods, so implementing it only gives a class this type.
 */
package app.alarm.ui;

public interface SettingsMarker {
}
