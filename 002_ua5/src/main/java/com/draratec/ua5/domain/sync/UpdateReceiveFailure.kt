/*
 * Groups three kinds of update-receive error under one sealed Exception type, each wrapping its
 * cause.
 */
package com.draratec.ua5.domain.sync

sealed class UpdateReceiveFailure(cause: Throwable) : Exception(cause) {
    class ServerUnavailable(cause: Throwable) : UpdateReceiveFailure(cause)
    class LocalStateCorrupted(cause: Throwable) : UpdateReceiveFailure(cause)
    class InvalidUpdateData(cause: Throwable) : UpdateReceiveFailure(cause)
}
