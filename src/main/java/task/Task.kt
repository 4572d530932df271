package task

/**
 * A Runnable with a name, queued at startup and by screens that defer work (StartupTask,
 * DeferredTask). The name only labels the task.
 */
abstract class Task(@JvmField val name: String) : Runnable
