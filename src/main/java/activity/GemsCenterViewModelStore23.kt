/*
 * Reads the activity's ViewModelStore from its owner each time this callable is invoked.
 */
package activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class GemsCenterViewModelStore23(
  private val owner: ComponentActivity,
) : () -> ViewModelStore {
  public override operator fun invoke(): ViewModelStore = owner.viewModelStore
}
