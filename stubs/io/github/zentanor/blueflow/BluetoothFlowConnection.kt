// Stand-in for the BlueFlow Bluetooth library's socket connection (io.github.zentanor.blueflow, not
// served): reads received chunks as a flow and sends text over one BluetoothSocket.
package io.github.zentanor.blueflow

import android.bluetooth.BluetoothSocket
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The socket is public so that tests can play the peer through its shadow's streams. */
class BluetoothFlowConnection(val socket: BluetoothSocket) {

    val isConnected: Boolean
        get() = socket.isConnected

    /** Each read of at most bufferSize bytes is one chunk; the flow ends when the socket closes. */
    fun readByteArrayStream(bufferSize: Int): Flow<ByteArray> = flow {
        val input = socket.inputStream
        val buffer = ByteArray(bufferSize)
        while (true) {
            val count = try {
                input.read(buffer)
            } catch (e: IOException) {
                -1
            }
            if (count < 0) break
            emit(buffer.trim(count))
        }
    }.flowOn(Dispatchers.IO)

    /** Writes the text's bytes; false when the write fails. */
    fun send(text: String): Boolean = try {
        socket.outputStream.write(text.toByteArray())
        socket.outputStream.flush()
        true
    } catch (e: IOException) {
        false
    }

    fun close() = socket.close()
}
