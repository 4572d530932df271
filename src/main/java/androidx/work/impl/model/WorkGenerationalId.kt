package androidx.work.impl.model

/**
 * Identifies WorkSpec for a specific generation.
 *
 * @constructor Creates a new WorkGenerationalId
 * @param workSpecId The work spec id.
 * @param generation The generation / run attempt of the work spec.
 */
data class WorkGenerationalId(
    @JvmField
    val workSpecId: String,
    @JvmField
    val generation: Int
) {

    /**
     * Matches the format a data class would generate, listing both fields by name.
     */
    override fun toString(): String {
        return "WorkGenerationalId(workSpecId=$workSpecId, generation=$generation)"
    }

}
