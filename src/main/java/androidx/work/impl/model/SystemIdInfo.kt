/*
 * Holds a work spec id, its generation, and its assigned system id.
 */
package androidx.work.impl.model

public data class SystemIdInfo(
  public val workSpecId: String,
  public val generation: Int,
  public val systemId: Int
)
