/*
 * Callable object that reads the activity's ViewModelStore from its owner on each call.
 */
package activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

public class GemsCenterViewModelStore2(
  private val owner: ComponentActivity,
) : () -> ViewModelStore {
  public override operator fun invoke(): ViewModelStore = owner.viewModelStore
}
