package net.evlafen.server;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the forum server (stubs/server): the MQTT broker on 127.0.0.1 that the app's push
 * client connects to (moquette, in memory), and the paho client that the server publishes with.
 */
public class Broker {

    private final Server server = new Server();
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    private MqttClient publisher;
    private int port;

    /** Starts the broker; port 0 takes a free one. */
    public Broker start(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
        }
        this.port = port;
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        server.startServer(new MemoryConfig(config), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "forum-server";
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscribed.add(message.getTopicFilter());
            }
        }));
        try {
            publisher = new MqttClient(url(), "forum-server", new MemoryPersistence());
            publisher.connect();
        } catch (MqttException e) {
            throw new IOException(e);
        }
        return this;
    }

    public int port() {
        return port;
    }

    public String url() {
        return "tcp://127.0.0.1:" + port;
    }

    /** Whether a client has subscribed to the topic, so that a publish now reaches it. */
    public boolean subscribed(String topic) {
        return subscribed.contains(topic);
    }

    public void publish(String topic, String payload, boolean retained) {
        try {
            publisher.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 1, retained);
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        try {
            publisher.disconnect();
            publisher.close();
        } catch (MqttException ignored) {
            // the broker goes down next anyway
        }
        server.stopServer();
    }
}
