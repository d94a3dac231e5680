package com.brirevex.chat

/** The app's object graph, built on first use of [GrokApp.container]; the singletons live on [app]. */
class AppContainer(val app: GrokApp)
