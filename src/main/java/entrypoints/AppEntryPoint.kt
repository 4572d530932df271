package entrypoints

/** WidgetReceiver's injector: the app component, whose weatherRepositoryProvider it reads. */
interface AppEntryPoint
