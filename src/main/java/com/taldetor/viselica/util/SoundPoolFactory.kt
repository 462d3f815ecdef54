/*
 * Builds a SoundPool for game sounds. From Lollipop on it uses the builder with game usage,
 * sonification content type and the requested stream count; older versions use the legacy
 * constructor with one stream on the music stream and quality 0.
 */
package com.taldetor.viselica.util

import android.annotation.SuppressLint
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build

class SoundPoolFactory {
    @SuppressLint("ObsoleteSdkInt")
    fun createSoundPool(maxStreams: Int): SoundPool {
        val pool = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        } else {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            SoundPool.Builder()
                .setMaxStreams(maxStreams)
                .setAudioAttributes(attributes)
                .build()
        }
        return pool
    }
}
