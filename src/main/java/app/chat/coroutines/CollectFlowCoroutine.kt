/*
 * Collects viewModel.flows.flowHolder with a ChatFlowCollector and suspends the caller while
 * collection runs.
 */
package app.chat.coroutines

suspend fun collectFlowCoroutine(viewModel: ChatViewModel) {
    viewModel.flows.flowHolder.collect(ChatFlowCollector(viewModel))
}
