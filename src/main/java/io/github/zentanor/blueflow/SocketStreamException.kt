/*
 * A module-internal IOException that carries the message the caller passes in.
 */
package io.github.zentanor.blueflow

import java.io.IOException

internal class SocketStreamException(msg: String) : IOException(msg)
