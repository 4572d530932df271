package app.ui.support

// Holder created by HiltViewModelFactory (kind 22) around the CreationExtras it passes to ComponentViewModel.
open class SwitchDelegate {
    @JvmField val kind: Int
    @JvmField var target: Any? = null

    constructor(kind: Int, flag: Boolean) { this.kind = kind }
    constructor(target: Any?, kind: Int) { this.kind = kind; this.target = target }
}
