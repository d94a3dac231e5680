/*
 * Tests unlocking of the secrets bundle that BundleTestRunner installs for each class's
 * @SecretsBundle. The DEMO bundle unlocks with the demo credentials and exposes its payload
 * values, while bad credentials are refused. A LEGACY bundle reports INSECURE_LEGACY, and a class
 * without the annotation sees NOT_CONFIGURED; neither unlocks.
 */
package com.brirevex.chat.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import host.BundleTestRunner
import host.DemoSecrets
import host.FakeAndroidKeyStore
import host.SecretsBundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** A SecureStore over the real SecretVault reading the app's asset, with the keystore stand-in. */
fun newSecureStore(): SecureStore {
    // Callers must install FakeAndroidKeyStore before this, as ChatRepositoryTest and SignInTest
    // do.
    val app = ApplicationProvider.getApplicationContext<Application>()
    return SecureStore(app, SecretVault(app))
}

@RunWith(BundleTestRunner::class)
@SecretsBundle(SecretsBundle.Kind.DEMO)
@Config(application = Application::class)
class SignInTest {
    /**
     * Installed per test, so every test starts with an empty keystore.
     */
    @Before fun installKeystore() = FakeAndroidKeyStore.install()
    @After fun uninstallKeystore() = FakeAndroidKeyStore.uninstall()

    @Test
    fun demoUserSignsInWithTheBundleAndLogoutClearsTheSession() {
        val store = newSecureStore()
        assertEquals(SecretVault.Status.READY, store.vaultStatus())
        assertTrue(store.login(" ${DemoSecrets.USERNAME} ", DemoSecrets.PASSWORD))
        assertTrue(store.isAuthenticated)
        assertEquals(DemoSecrets.USERNAME, store.username)
        // These values come from the decrypted bundle payload and must match what DemoSecrets
        // wrote.
        assertEquals(DemoSecrets.XAI_API_KEY, store.apiKey)
        assertEquals(DemoSecrets.S3_BUCKET, store.s3Bucket)
        assertEquals(DemoSecrets.VOICE_MODEL, store.voiceModel)
        assertEquals(DemoSecrets.VOICE_CHARACTER, store.voiceCharacter)

        store.logout()
        assertFalse(store.isAuthenticated)
        assertEquals("", store.username)
        // After logout, reading the API key throws instead of returning a value.
        assertTrue(runCatching { store.apiKey }.isFailure)
    }

    @Test
    fun wrongPasswordBlankUsernameAndEmptyPasswordAreRefused() {
        val store = newSecureStore()
        assertFalse(store.login(DemoSecrets.USERNAME, DemoSecrets.PASSWORD + "x"))
        // A blank username is refused even with the right password.
        assertFalse(store.login("  ", DemoSecrets.PASSWORD))
        assertFalse(store.login(DemoSecrets.USERNAME, ""))
        assertFalse(store.isAuthenticated)
    }
}

@RunWith(BundleTestRunner::class)
@SecretsBundle(SecretsBundle.Kind.LEGACY)
@Config(application = Application::class)
class LegacyBundleTest {
    @Test
    fun legacyBundleIsInsecureAndUnlocksNothing() {
        val vault = SecretVault(ApplicationProvider.getApplicationContext())
        assertEquals(SecretVault.Status.INSECURE_LEGACY, vault.status)
        // The legacy file lists these very credentials in plain form, yet unlock still returns
        // null.
        assertEquals(null, vault.unlock(DemoSecrets.USERNAME, DemoSecrets.PASSWORD))
    }
}

@RunWith(BundleTestRunner::class)
@Config(application = Application::class)
class NoBundleTest {
    @Test
    fun noBundleIsNotConfigured() {
        val vault = SecretVault(ApplicationProvider.getApplicationContext())
        assertEquals(SecretVault.Status.NOT_CONFIGURED, vault.status)
        assertEquals(null, vault.unlock(DemoSecrets.USERNAME, DemoSecrets.PASSWORD))
    }
}
