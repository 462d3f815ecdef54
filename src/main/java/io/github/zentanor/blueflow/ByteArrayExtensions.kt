/*
 * Returns a copy of the first newSize bytes; a size above this array's length throws.
 */
package io.github.zentanor.blueflow

fun ByteArray.trim(newSize: Int): ByteArray {
    val tmpByteArray = ByteArray(newSize)
    System.arraycopy(this, 0, tmpByteArray, 0, newSize)
    return tmpByteArray
}
