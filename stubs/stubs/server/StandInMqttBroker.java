/*
 * Stand-in for the long-connection (KIM) broker that the KIM router hands out: moquette's MQTT
 * broker, in memory (no persistence, no telemetry), on the loopback address and only over TLS as
 * the production app connects (ssl://). Its certificate is made for this run by the JDK's
 * keytool, for the loopback address; a client trusts it through the key store file that
 * trustStore() names (type PKCS12, password "standin"). It accepts any client, hands every
 * publish to the back end's store (a group's chat, read back through the kimServer's
 * /message/find) and on to the topic's subscribers.
 */
package stubs.server;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.IConfig;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptConnectMessage;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptPublishMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

final class StandInMqttBroker {
    static final String STORE_PASSWORD = "standin";

    private final String host = InetAddress.getLoopbackAddress().getHostAddress();
    private final Server server = new Server();
    private final Path store;
    /** The ids of the clients connected now. */
    private final Set<String> clients = ConcurrentHashMap.newKeySet();
    /** Told of every publish: the topic and the payload as text. */
    private final BiConsumer<String, String> sink;

    /** Hands each publish to the store and keeps the connected clients. */
    private final class Listener extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "standin-store";
        }

        @Override
        public void onConnect(InterceptConnectMessage msg) {
            clients.add(msg.getClientID());
        }

        @Override
        public void onDisconnect(InterceptDisconnectMessage msg) {
            clients.remove(msg.getClientID());
        }

        @Override
        public void onConnectionLost(InterceptConnectionLostMessage msg) {
            clients.remove(msg.getClientID());
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            try {
                sink.accept(msg.getTopicName(), msg.getPayload().toString(StandardCharsets.UTF_8));
            } finally {
                msg.getPayload().release();
            }
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            // the broker logs it
        }
    }

    StandInMqttBroker(BiConsumer<String, String> sink) throws IOException {
        this.sink = sink;
        Path dir = Files.createTempDirectory("standin-broker");
        this.store = dir.resolve("broker.p12");
        run(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-alias", "broker",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=standin-broker",
                "-ext", "san=ip:" + host + ",dns:localhost", "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
    }

    private static void run(String... command) throws IOException {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            byte[] out = p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IOException("keytool: " + new String(out, StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** The key store that holds the broker's certificate, for a client's trust. */
    Path trustStore() {
        return store;
    }

    String host() {
        return host;
    }

    int port() {
        return server.getSslPort();
    }

    int connections() {
        return clients.size();
    }

    void start() throws IOException {
        Properties config = new Properties();
        config.setProperty(IConfig.HOST_PROPERTY_NAME, host);
        config.setProperty(IConfig.PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        config.setProperty(IConfig.SSL_PORT_PROPERTY_NAME, "0");
        config.setProperty(IConfig.JKS_PATH_PROPERTY_NAME, store.toString());
        config.setProperty(IConfig.KEY_STORE_TYPE, "PKCS12");
        config.setProperty(IConfig.KEY_STORE_PASSWORD_PROPERTY_NAME, STORE_PASSWORD);
        config.setProperty(IConfig.KEY_MANAGER_PASSWORD_PROPERTY_NAME, STORE_PASSWORD);
        config.setProperty(IConfig.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        config.setProperty(IConfig.ENABLE_TELEMETRY_NAME, "false");
        server.startServer(new MemoryConfig(config), List.of(new Listener()));
    }

    void stop() {
        server.stopServer();
        try {
            Files.deleteIfExists(store);
            Files.deleteIfExists(store.getParent());
        } catch (IOException ignored) {
            // a temporary file
        }
    }
}
