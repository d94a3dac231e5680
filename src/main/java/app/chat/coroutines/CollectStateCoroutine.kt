package app.chat.coroutines

/**
 * Collects viewModel.flows.sharedFlowHolder with a ChatStateCollector and suspends the caller
 * while collection runs.
 */
suspend fun collectStateCoroutine(viewModel: ChatViewModel) {
    viewModel.flows.sharedFlowHolder.collect(ChatStateCollector(viewModel))
}
