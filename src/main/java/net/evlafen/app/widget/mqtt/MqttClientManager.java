package net.evlafen.app.widget.mqtt;

import android.content.Context;
import android.net.Uri;

import cloud.deepblue.mqttfix.mqtt.MqttAndroidClient;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.api.ApiClient;
import net.evlafen.app.widget.utils.LogUtils;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Holds the app's MQTT client: connects it to the broker on the forum server's host (the base-URL
 * setting; port 1883 unless the system property evlafen.mqttPort names another) and keeps the
 * list of topics the app has subscribed to, so that they can be subscribed again after a
 * reconnect. The messages go to the callback that ui.MainActivity sets on the client.
 */
public class MqttClientManager {

    private static final int QOS = 1;

    private final MqttAndroidClient client;
    private final List<String> topics = new ArrayList<>();

    public MqttClientManager(Context context) {
        client = new MqttAndroidClient(context.getApplicationContext(), getBrokerUri(),
                "evlafen_" + System.currentTimeMillis());
    }

    public static String getBrokerUri() {
        String host = Uri.parse(ApiClient.getBaseUrl()).getHost();
        return "tcp://" + host + ":" + System.getProperty("evlafen.mqttPort", "1883");
    }

    public MqttAndroidClient getClient() {
        return client;
    }

    public boolean isConnected() {
        try {
            return client.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public void connect() {
        if (isConnected()) return;
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(60);
        try {
            client.connect(options, null, null);
        } catch (Exception e) {
            LogUtils.e("MqttClientManager: connect failed: " + e);
        }
    }

    /**
     * Adds the topic to the subscribed list at once and subscribes when connected; a later
     * connection subscribes it again through resubscribe.
     */
    public void subscribe(String topic) {
        if (!topics.contains(topic)) topics.add(topic);
        resubscribe(topic);
    }

    public void resubscribe(String topic) {
        if (!isConnected()) return;
        try {
            client.subscribe(topic, QOS);
        } catch (Exception e) {
            LogUtils.e("MqttClientManager: subscribe " + topic + " failed: " + e);
        }
    }

    public void unsubscribe(String topic) {
        topics.remove(topic);
        if (!isConnected()) return;
        try {
            client.unsubscribe(topic);
        } catch (Exception e) {
            LogUtils.e("MqttClientManager: unsubscribe " + topic + " failed: " + e);
        }
    }

    public String[] getSubscribedTopics() {
        return topics.toArray(new String[0]);
    }
}
