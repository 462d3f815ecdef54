/*
 * An internal runtime error with a fixed message for a failed profile proxy request.
 */
package io.github.zentanor.blueflow

internal class ProfileProxyException : RuntimeException("Failed to get profile proxy")
