/*
 * Plays short effects and looping menu music through MediaPlayer behind one process-wide instance.
 * Each effect gets its own player that releases itself on completion, so effects can overlap. The
 * music player and both mute flags live in the companion object, so every caller shares them.
 * Music is created lazily on start and released on stop, so a later start builds a new player.
 */
package com.dornelin.ludoraja.logic

import android.content.Context
import android.media.MediaPlayer
import com.dornelin.ludoraja.R

/**
 * Audio Engine: Handles game SFX and Background Music
 */
class SoundManager private constructor(private val context: Context) {

    companion object {
        @Volatile
        private var Instance: SoundManager? = null
        private var bgMusicPlayer: MediaPlayer? = null

        var isMuted = false

        var isMusicMuted = false

        fun getInstance(context: Context): SoundManager {
            return Instance ?: synchronized(this) {
                Instance ?: SoundManager(context.applicationContext).also { Instance = it }
            }
        }
    }

    fun playSound(soundResId: Int) {
        if (isMuted) return
        try {
            val mediaPlayer = MediaPlayer.create(context, soundResId)
            mediaPlayer.start()
            // The listener frees this player once the sound ends; nothing else keeps a reference
            // to it.
            mediaPlayer.setOnCompletionListener { it.release() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startMenuMusic() {
        if (isMusicMuted) return
        try {
            if (bgMusicPlayer == null) {
                bgMusicPlayer = MediaPlayer.create(context, R.raw.menu_music)?.apply {
                    isLooping = true
                    setVolume(0.4f, 0.4f)
                }
            }
            // Compares to false so that a null player, left when create failed, is skipped.
            if (bgMusicPlayer?.isPlaying == false) {
                bgMusicPlayer?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopMenuMusic() {
        try {
            bgMusicPlayer?.let {
                if (it.isPlaying) {
                    it.stop()
                }
                it.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Clearing the field in finally ensures the next start builds a fresh player even if
            // stop or release threw.
            bgMusicPlayer = null
        }
    }

    /**
     * Only blocks effects started after the flag is set; ones already playing finish.
     */
    fun toggleMute(): Boolean {
        isMuted = !isMuted
        return isMuted
    }

    fun toggleMusicMute(): Boolean {
        isMusicMuted = !isMusicMuted
        if (isMusicMuted) {
            stopMenuMusic()
        } else {
            startMenuMusic()
        }
        return isMusicMuted
    }

    // Convenience methods for specific game events
    fun playDiceRoll() = playSound(R.raw.dice_roll)
    fun playTokenMove() = playSound(R.raw.token_move)
    fun playTokenKill() = playSound(R.raw.token_kill)
    fun playTokenHome() = playSound(R.raw.token_home)
    fun playVictory() = playSound(R.raw.victory)
}
