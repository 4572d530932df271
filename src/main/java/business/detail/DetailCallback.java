/*
 * Marker interface that declares no methods.
 */
package business.detail;

public interface DetailCallback {
}
