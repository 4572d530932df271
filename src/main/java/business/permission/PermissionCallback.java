/*
 * Single no-argument callback, onDismiss, that implementers must supply.
 */
package business.permission;

public interface PermissionCallback {
    void onDismiss();
}
