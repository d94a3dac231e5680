// Stand-in for the user's S3 bucket: S3Proxy (org.gaul:s3proxy) in-process on 127.0.0.1 over
// jclouds' transient (in-memory) store, checking the demo AWS keys and holding the demo bucket.
// Starting it sets the system property chat.s3.endpoint that S3Storage reads; close() clears it.
package host

import org.gaul.s3proxy.AuthenticationType
import org.gaul.s3proxy.S3Proxy
import org.jclouds.ContextBuilder
import org.jclouds.blobstore.BlobStore
import org.jclouds.blobstore.BlobStoreContext
import java.net.URI

class S3ProxyServer : AutoCloseable {
    /** The store behind the proxy, for looking at what the app wrote. */
    val blobStore: BlobStore = ContextBuilder.newBuilder("transient").build(BlobStoreContext::class.java).blobStore

    private val proxy = S3Proxy.builder()
        .blobStore(blobStore)
        .endpoint(URI("http://127.0.0.1:0"))
        .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, DemoSecrets.AWS_ACCESS_KEY_ID, DemoSecrets.AWS_SECRET_ACCESS_KEY)
        .build()

    init {
        blobStore.createContainerInLocation(null, DemoSecrets.S3_BUCKET)
        proxy.start()
        System.setProperty(PROPERTY, "http://127.0.0.1:${proxy.port}")
    }

    override fun close() {
        System.clearProperty(PROPERTY)
        proxy.stop()
        blobStore.context.close()
    }

    companion object {
        const val PROPERTY = "chat.s3.endpoint"
    }
}
