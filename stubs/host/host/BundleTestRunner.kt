// Test host: a RobolectricTestRunner that gives the app the secrets bundle its test class asks for
// with @SecretsBundle, as the asset secrets.enc.json, before the Application is created. It copies
// the build's resource apk (android_resource_apk in test_config.properties) to a variant holding the
// bundle and points Robolectric at it. No annotation, or NONE: the build's apk, which has no bundle.
package host

import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.Properties
import java.util.concurrent.ConcurrentHashMap

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SecretsBundle(val value: Kind) {
    enum class Kind { NONE, LEGACY, DEMO }
}

class BundleTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getBuildSystemApiProperties(): Properties? {
        val base = super.getBuildSystemApiProperties() ?: return null
        val kind = testClass.getJavaClass().getAnnotation(SecretsBundle::class.java)?.value ?: SecretsBundle.Kind.NONE
        if (kind == SecretsBundle.Kind.NONE) return base
        // Written once a JVM: Robolectric keeps an apk it has read open.
        val apk = variants.computeIfAbsent(kind) { writeVariant(File(base.getProperty(APK)), it) }
        return Properties().apply { putAll(base); setProperty(APK, apk) }
    }

    companion object {
        private const val APK = "android_resource_apk"
        private val variants = ConcurrentHashMap<SecretsBundle.Kind, String>()

        private fun writeVariant(apk: File, kind: SecretsBundle.Kind): String {
            val out = File(apk.parentFile, "resources-${kind.name.lowercase()}.ap_").toPath()
            Files.copy(apk.toPath(), out, StandardCopyOption.REPLACE_EXISTING)
            val json = if (kind == SecretsBundle.Kind.DEMO) DemoSecrets.bundleJson() else DemoSecrets.LEGACY_JSON
            FileSystems.newFileSystem(out).use { zip ->
                Files.createDirectories(zip.getPath("assets"))
                Files.writeString(zip.getPath("assets/secrets.enc.json"), json)
            }
            return out.toString()
        }
    }
}
