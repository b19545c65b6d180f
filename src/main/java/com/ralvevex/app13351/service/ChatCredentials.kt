/*
 * Supplies SignalR credentials that leave every outgoing request unchanged.
 */
package com.ralvevex.app13351.service

import microsoft.aspnet.signalr.client.Credentials
import microsoft.aspnet.signalr.client.http.Request

internal object ChatCredentials : Credentials {
    override fun prepareRequest(request: Request?) {}
}
