/*
 * Keeps a single SoundPool, loaded once from asset files, and plays a sound for each game event.
 * If any asset fails to open, the pool is dropped and playback stays silent. Playback checks the
 * cached sound setting from AppPreferences on every call.
 */
package com.taldetor.viselica.util

import android.content.Context
import android.media.SoundPool
import java.io.IOException

object SoundPlayer {
    /**
     * Null until loadSounds succeeds. The null-safe play call then makes playSound a no-op.
     */
    private var soundPool: SoundPool? = null

    private var clickSoundId: Int = -1
    private var trueClickSoundId: Int = -1
    private var winSoundId: Int = -1
    private var loseSoundId: Int = -1
    private var pencilSoundIds: MutableList<Int> = mutableListOf()

    fun release() {
        soundPool?.release()
    }

    fun loadSounds(context: Context) {
        val pool = SoundPoolFactory().createSoundPool(maxStreams = 1)

        // All files are opened before any load. An IOException therefore leaves soundPool null
        // rather than half-assigned.
        try {
            val clickFd = context.assets.openFd("click.ogg")
            val trueClickFd = context.assets.openFd("true_click.ogg")
            val pencil1Fd = context.assets.openFd("pencil1.ogg")
            val pencil2Fd = context.assets.openFd("pencil2.ogg")
            val pencil3Fd = context.assets.openFd("pencil3.ogg")
            val winFd = context.assets.openFd("win.ogg")
            val loseFd = context.assets.openFd("lose.ogg")

            clickSoundId      = clickFd.use { pool.load(it, 1) }
            trueClickSoundId  = trueClickFd.use { pool.load(it, 1) }
            pencilSoundIds.add(pencil1Fd.use { pool.load(it, 1) })
            pencilSoundIds.add(pencil2Fd.use { pool.load(it, 1) })
            pencilSoundIds.add(pencil3Fd.use { pool.load(it, 1) })
            winSoundId        = winFd.use { pool.load(it, 1) }
            loseSoundId       = loseFd.use { pool.load(it, 1) }
        } catch (e: IOException) {
            e.printStackTrace()
            pool.release()
            soundPool = null
            return
        }

        soundPool = pool
    }

    fun playSound(event: GameEvent) {
        // The mute check happens before any sound is chosen.
        if (!AppPreferences.isSound) return

        val soundId = when (event) {
            GameEvent.Click -> clickSoundId
            GameEvent.Win   -> winSoundId
            GameEvent.Lose  -> loseSoundId
            is GameEvent.AnswerClick -> {
                if (event.isCorrect) {
                    trueClickSoundId
                } else {
                    // A wrong answer picks one of the pencil sounds at random. random() throws
                    // NoSuchElementException if the list is empty because loadSounds never added
                    // to it.
                    pencilSoundIds.random()
                }
            }
        }

        // Plays at full volume on both channels, with priority 0, no looping and normal rate.
        soundPool?.play(soundId, 1f, 1f, 0, 0, 1f)
    }
}
