/*
 * Three identical holders each pair a view with a nullable tag string, exposed as read-only
 * properties with no behavior.
 */
package background

import android.view.View

// The view whose background ResourceTarget sets, with the tag the view must still carry
// (R.id.action_container) when the drawable arrives. One holder per ResourceTarget kind.
class BackgroundBinding(val view: View, val tag: String?)

class BackgroundHolder(val view: View, val tag: String?)

class BackgroundRequest(val view: View, val tag: String?)
