/*
 * Wraps a blocking Paho MQTT client that connects as soon as it is constructed and then publishes
 * text messages. The constructor throws if this first connection fails. After that the client
 * reconnects by itself, and the registered callback only logs connection and delivery events.
 * Messages are published only while the client reports that it is connected.
 */
package com.example.teyi_bt_app.net

import android.content.Context
import android.util.Log
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence

class MqttManager @Throws(MqttException::class) constructor(
    context: Context,
    uri: String,
    clientId: String,
    user: String,
    pwd: String
) {
    val TAG = "MqttManager"
    var mqttAndroidClient: MqttClient? = null

    init {
        connect(context, uri, clientId, user, pwd)
    }

    @Throws(MqttException::class)
    private fun connect(
        context: Context,
        uri: String,
        clientId: String,
        user: String,
        pwd: String
    ) {
        val persistence = MemoryPersistence()
        mqttAndroidClient = MqttClient(uri, clientId, persistence)
        mqttAndroidClient?.setCallback(object : MqttCallbackExtended {
            override fun connectionLost(cause: Throwable) {
                Log.d(TAG, "connectionLost")
            }

            override fun messageArrived(topic: String, message: MqttMessage) {
                Log.d(TAG, "messageArrived $message")
            }

            override fun deliveryComplete(token: IMqttDeliveryToken) {
                Log.d(TAG, "deliveryComplete ")
            }

            override fun connectComplete(reconnect: Boolean, serverURI: String) {
                Log.d(TAG, "connectComplete ")
            }
        })
        val options = MqttConnectOptions()
        // Keep-alive is 30 s and connect timeout 5 s, waits between reconnects grow to at most
        // 5000 ms, and the broker keeps no session between connections.
        options.setAutomaticReconnect(true)
        options.setCleanSession(true)
        options.setKeepAliveInterval(30)
        options.setConnectionTimeout(5)
        options.setMaxReconnectDelay(5000)
        // Credentials are sent only when both user and pwd are non-empty; with either blank the
        // client connects without them.
        if (user.isNotEmpty() && pwd.isNotEmpty()) {
            Log.d(TAG, "user = $user")
            options.userName = user
            options.password = pwd.toCharArray()
        }
        mqttAndroidClient?.connect(options)
    }

    fun publish(topic: String, message: String, qos: Int, retain: Boolean){
        Log.d(TAG, "topic = $topic   message = $message")
        try {
            // While disconnected, for example during an automatic reconnect, the message is
            // dropped without any error.
            if (mqttAndroidClient != null && mqttAndroidClient!!.isConnected) {
                val mqttMessage = MqttMessage(message.toByteArray()).apply {
                    // qos must be 0, 1 or 2; Paho rejects other values with an
                    // IllegalArgumentException, which the catch below does not handle.
                    this.qos = qos
                    isRetained = retain
                }
                mqttAndroidClient!!.publish(topic, mqttMessage)
            }
        } catch (e: MqttException) {
            e.printStackTrace()
        }
    }
}
