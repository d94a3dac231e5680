/*
 * Checks system prompts built from the app's assets. The shared default context comes first, and
 * the model's own prompt follows after a blank line. An unknown model name falls back to speedy's
 * prompt.
 */
package com.brirevex.chat.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromptLoaderTest {
    private val loader = PromptLoader(ApplicationProvider.getApplicationContext())
    private val codalito = "You are Codalito, a coding assistant. Answer with precise, working code and short explanations."

    @Test
    fun modelPromptFromAssetsFollowsTheDefaultContext() {
        val prompt = loader.getSystemPrompt("codalito")
        assertTrue(prompt, prompt.startsWith("You are the assistant in a private personal chat app"))
        // The model prompt is appended last, separated by one blank line.
        assertTrue(prompt, prompt.endsWith("\n\n$codalito"))
    }

    @Test
    fun unknownModelUsesTheDefaultModelsPrompt() {
        // Even with useTools false, this must equal the prompt for speedy built with the default
        // arguments.
        val prompt = loader.getSystemPrompt("no-such-model", useTools = false)
        assertEquals(loader.getSystemPrompt("speedy"), prompt)
        assertTrue(prompt, prompt.endsWith("You are Speedy, a fast assistant. Keep answers short and to the point."))
    }
}
