/*
 * Callable object returning the activity's default ViewModel factory, read at each call rather
 * than captured at construction.
 */
package activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

public class GemsCenterViewModelFactory22(
  private val owner: ComponentActivity,
) : () -> ViewModelProvider.Factory {
  public override operator fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
