/*
 * Callable object that provides creation extras for a ViewModel lookup.
 */
package activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

public class GemsCenterViewModelExtras3(
  private val extrasProducer: (() -> CreationExtras)?,
  private val owner: ComponentActivity,
) : () -> CreationExtras {
  /**
   * When no producer is given, the activity's defaults are read at each call.
   */
  public override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (owner.defaultViewModelCreationExtras)
}
