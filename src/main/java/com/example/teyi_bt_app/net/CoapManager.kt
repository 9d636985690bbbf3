package com.example.teyi_bt_app.net

import java.io.IOException
import org.eclipse.californium.core.CoapClient
import org.eclipse.californium.core.coap.MediaTypeRegistry
import org.eclipse.californium.elements.exception.ConnectorException

class CoapManager {

    @Throws(IOException::class, ConnectorException::class)
    fun uploadData(data: String, url: String){
        // A new client is built per call. post blocks until a reply or timeout, so keep it off the
        // main thread.
        val coapClient = CoapClient(url)
        val response = coapClient.post(data, MediaTypeRegistry.APPLICATION_JSON)
        // No reply before the timeout gives null; an error code is a failed upload as well.
        if (response == null || !response.isSuccess) throw IOException("CoAP upload failed: ${response?.code}")
    }
}
