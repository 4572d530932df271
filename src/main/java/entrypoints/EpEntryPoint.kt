package entrypoints

/** EpReceiver's injector: the app component. EpReceiver has nothing injected. */
interface EpEntryPoint
