// Server stand-in for the vendor's servers (WAP, business API, identity), on the JDK HTTP server over loopback.
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The server stand-in: `/wap/` ([WapHandler]), `/api/` ([SiteSettingsHandler]) and `/identity/`
 * ([TokenHandler]), `/rest/` ([ClassHandler]) on one loopback port, answering from [store].
 */
class StubServer @JvmOverloads constructor(val store: ServerStore = ServerStore.load()) {

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The server's URL, e.g. `http://<loopback>:<port>`; set by [start]. */
    var url: String = ""
        private set

    /** Starts on the loopback address at [port] (0 = any free port) and returns the URL. */
    @JvmOverloads
    fun start(port: Int = 0): String {
        val loopback = InetAddress.getLoopbackAddress()
        val httpServer = HttpServer.create(InetSocketAddress(loopback, port), 0)
        httpServer.createContext("/wap/", guarded(WapHandler(store)))
        httpServer.createContext("/api/", guarded(SiteSettingsHandler(store)))
        httpServer.createContext("/api/devices", guarded(PushHandler(store)))
        httpServer.createContext("/api/mobileUsers", guarded(PushHandler(store)))
        httpServer.createContext("/identity/", guarded(TokenHandler(store)))
        httpServer.createContext("/rest/", guarded(ClassHandler(store)))
        httpServer.createContext("/rest/home/", guarded(HomeHandler(store)))
        // Class detail: check-in, link shortener, nonces for livestream links
        httpServer.createContext("/rest/checkin/", guarded(CheckInHandler(store)))
        httpServer.createContext("/api/v1/short_urls", guarded(ShortUrlHandler(store)))
        httpServer.createContext("/identity/v1/nonce", guarded(NonceHandler(store)))
        httpServer.createContext("/rest/client/", guarded(ClientCheckInHandler(store)))
        // Appointments: REST visits and the SOAP API
        httpServer.createContext("/rest/appointment/", guarded(AppointmentHandler(store)))
        httpServer.createContext("/api/0_5/", guarded(SoapHandler(store)))
        httpServer.createContext("/api/User/", guarded(EnrollmentHandler(store)))
        httpServer.createContext("/api/Enrollments/", guarded(EnrollmentHandler(store)))
        httpServer.createContext("/api/perkville/", guarded(PerkvilleHandler(store)))
        httpServer.createContext("/rest/pickaspot/", guarded(PickASpotHandler(store)))
        httpServer.createContext("/rest/membervisits/", guarded(MemberVisitsHandler(store)))
        httpServer.createContext("/rest/reviews/", guarded(ReviewsHandler(store)))
        httpServer.createContext("/rest/metrics/", guarded(MetricsHandler(store)))
        httpServer.createContext("/rest/progress/", guarded(ProgressHandler(store)))
        httpServer.createContext("/rest/wallet/", guarded(WalletHandler(store)))
        httpServer.createContext("/rest/site/", guarded(SubscriberTabsHandler(store)))
        // The sales API: the catalog, then the cart
        httpServer.createContext("/api/sales/", guarded(CatalogHandler(store, SalesHandler(store))))
        httpServer.createContext("/rest/videos/", guarded(VideosHandler(store)))
        httpServer.createContext("/rest/profile/", guarded(ProfileEditHandler(store)))
        httpServer.createContext("/api/connect/users/", guarded(ConnectProfileHandler(store))).also { httpServer.createContext("/identity/users/", guarded(ConnectProfileHandler(store))) }
        val pool = Executors.newFixedThreadPool(4) { runnable -> Thread(runnable, "stub-server").apply { isDaemon = true } }
        httpServer.executor = pool
        httpServer.start()
        server = httpServer
        executor = pool
        url = "http://${loopback.hostAddress}:${httpServer.address.port}"
        return url
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** A failing handler answers 500 with the reason instead of dropping the connection. */
    private fun guarded(handler: HttpHandler) = HttpHandler { exchange: HttpExchange ->
        try {
            handler.handle(exchange)
        } catch (error: Exception) {
            runCatching { exchange.respondError(500, "server_error", error.toString()) }
        } finally {
            exchange.close()
        }
    }

    companion object {
        /** Starts the server on the port given as first argument (default: any free port) and prints its URL. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = StubServer()
            val url = server.start(args.firstOrNull()?.toInt() ?: 0)
            println("Server stand-in at $url (point the app at it with -Dfma.server.url=$url)")
            Thread.currentThread().join()
        }
    }
}
