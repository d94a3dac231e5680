package com.brirevex.chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import host.BundleTestRunner
import host.DemoSecrets
import host.FakeAndroidKeyStore
import host.S3ProxyServer
import host.SecretsBundle
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** MainActivity under Robolectric, read and driven through its Compose semantics nodes. */
class Screen {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val root = findRoot(activity.window.decorView)!!

    init {
        idle()
    }

    fun nodes(): List<SemanticsNode> = buildList {
        fun walk(n: SemanticsNode) { add(n); n.children.forEach(::walk) }
        walk(root.semanticsOwner.rootSemanticsNode)
    }

    fun text(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }
        ?: n.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty()

    fun texts() = nodes().map(::text).filter { it.isNotEmpty() }

    /** The clickable node labelled [label], e.g. a button. */
    fun button(label: String) = nodes().first { text(it) == label && SemanticsActions.OnClick in it.config }

    fun enabled(label: String) = SemanticsProperties.Disabled !in button(label).config

    /** Lets the main looper run, then measures and lays out the screen, as a frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        root.measureAndLayoutForTest()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Lets the screen run until [what] holds, for at least [seconds]; fails showing the texts. */
    fun until(seconds: Int = 10, what: Screen.() -> Boolean) {
        repeat(seconds * 40) { if (what()) return idle(); Thread.sleep(25); idle() }
        assertTrue(texts().toString(), what())
    }

    fun click(label: String) {
        button(label).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [value] into the [index]th text field. */
    fun type(index: Int, value: String) {
        nodes().filter { SemanticsActions.SetText in it.config }[index].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    companion object {
        private fun findRoot(v: View): RootForTest? =
            v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findRoot(g.getChildAt(it)) } }
    }
}

/** The keystore stand-in, installed before the test's GrokApp is created. */
abstract class KeystoreTest {
    companion object {
        @BeforeClass @JvmStatic fun installKeystore() = FakeAndroidKeyStore.install()
        @AfterClass @JvmStatic fun uninstallKeystore() = FakeAndroidKeyStore.uninstall()
    }
}

@RunWith(BundleTestRunner::class)
class NoBundleScreenTest : KeystoreTest() {
    @Test
    fun withoutABundleTheAppSaysItIsNotConfigured() {
        assertTrue(Screen().texts().contains("App not configured"))
    }
}

@RunWith(BundleTestRunner::class)
@SecretsBundle(SecretsBundle.Kind.LEGACY)
class LegacyBundleScreenTest : KeystoreTest() {
    @Test
    fun aLegacyBundleShowsTheInsecureWarning() {
        assertTrue(Screen().texts().contains("Insecure secrets bundle"))
    }
}

@RunWith(BundleTestRunner::class)
@SecretsBundle(SecretsBundle.Kind.DEMO)
class SignInScreenTest : KeystoreTest() {
    private val s3 = S3ProxyServer()

    @After fun stopS3() = s3.close()

    @Test
    fun signInRefusesAWrongPasswordAndOpensTheChatWithTheRightOne() {
        val screen = Screen()
        screen.type(0, DemoSecrets.USERNAME)
        assertFalse(screen.enabled("Sign in"))

        screen.type(1, "wrong")
        screen.click("Sign in")
        assertTrue(screen.texts().contains("Wrong username or password"))
        assertTrue(screen.enabled("Sign in"))

        screen.type(1, DemoSecrets.PASSWORD)
        screen.click("Sign in")
        val texts = screen.texts()
        assertFalse(texts.toString(), texts.contains("Sign in"))
        assertTrue(texts.toString(), texts.containsAll(listOf("Harder", "Message", "Send", "Voice")))
        val lists = screen.nodes().filter { SemanticsActions.ScrollToIndex in it.config }
        assertTrue(lists.isNotEmpty() && lists.all { it.children.isEmpty() })
        val menuTop = screen.nodes().first { "Menu" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }.boundsInWindow.top
        val bar = screen.activity.window.decorView.findViewById<View>(screen.activity.resources.getIdentifier("action_bar_container", "id", "android"))
        val barBottom = if (bar?.isShown == true) IntArray(2).also(bar::getLocationInWindow)[1] + bar.height else 0
        assertTrue("Menu at $menuTop is under an action bar down to $barBottom", menuTop >= barBottom)
    }
}
