/*
 * Plays a sound once, speaks text and reads the music volume for a Context. Both playSoundOnce
 * overloads build a MediaPlayer and pass it to the private helper. The helper starts it and
 * releases it when playback ends. speak does all its work in the TextToSpeech init callback and
 * shuts the engine down afterwards.
 */
package com.vanniktech.media

import android.content.Context
import android.content.res.Resources
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import androidx.annotation.RawRes
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

fun Context.playSoundOnce(sound: File, completion: () -> Unit = {}): Boolean {
  val soundUri = Uri.fromFile(sound)
  // MediaPlayer.create returns null when the sound cannot be prepared, and the helper then returns
  // false.
  val mediaPlayer = MediaPlayer.create(this, soundUri)
  return mediaPlayer.playSoundOnce(completion)
}

fun Context.playSoundOnce(@RawRes sound: Int, completion: () -> Unit = {}): Boolean {
  val mediaPlayer = MediaPlayer.create(this, sound)
  return mediaPlayer.playSoundOnce(completion)
}

fun Context.speak(text: String) {
  // Declared before assignment so the init listener can reach the instance; the listener runs
  // after the constructor has returned.
  var textToSpeech: TextToSpeech? = null

  textToSpeech = TextToSpeech(
    this,
    TextToSpeech.OnInitListener {
      if (it == TextToSpeech.SUCCESS) {
        val locale = Locale.getDefault()
        val languageState = textToSpeech!!.isLanguageAvailable(locale)

        // Any other state, such as LANG_MISSING_DATA or LANG_NOT_SUPPORTED, turns into null and
        // falls back to Locale.ENGLISH.
        val usedLocale = if (languageState == TextToSpeech.LANG_AVAILABLE ||
          languageState == TextToSpeech.LANG_COUNTRY_AVAILABLE ||
          languageState == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
          locale
        } else {
          null
        } ?: Locale.ENGLISH

        textToSpeech!!.language = usedLocale
        // Each call binds its own engine, so it is shut down once the text is spoken.
        textToSpeech!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
          override fun onStart(utteranceId: String?) = Unit
          override fun onDone(utteranceId: String?) = textToSpeech!!.shutdown()
          @Deprecated("Deprecated in Java")
          override fun onError(utteranceId: String?) = textToSpeech!!.shutdown()
        })
        // QUEUE_ADD appends to pending speech instead of interrupting it. The utterance id makes
        // the engine report when it is done.
        textToSpeech!!.speak(text, TextToSpeech.QUEUE_ADD, Bundle(), text)
      } else {
        textToSpeech!!.shutdown()
      }
    },
    "com.google.android.tts",
  )
}

/**
 * Returns true only when playback started. In that case completion comes from the completion
 * listener; otherwise it is called at once.
 */
private fun MediaPlayer?.playSoundOnce(completion: () -> Unit = {}): Boolean {
  this?.let { mediaPlayer ->
    try {
      mediaPlayer.isLooping = false
      mediaPlayer.setOnCompletionListener {
        completion()
        mediaPlayer.release()
      }

      mediaPlayer.start()
      return true
    } catch (e: Resources.NotFoundException) {
      // Ignore.
    } catch (e: FileNotFoundException) {
      // Ignore.
    }
  }

  // Reached for a null player or a caught exception, so callers that wait on completion still hear
  // back.
  completion()
  return false
}

// This will be in percentage from 0.0 to 1.0
val Context.volumePercentage: Float?
  get() {
    // Current over maximum music volume, for example 7 of 15 gives about 0.47. Any exception
    // yields null.
    return try {
      val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
      audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    } catch (e: Exception) {
      // Ignore.
      null
    }
  }
