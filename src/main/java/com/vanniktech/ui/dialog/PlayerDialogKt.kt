package com.vanniktech.ui.dialog

import io.reactivex.Observable
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins

/**
 * Null disposables are skipped.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable?) {
  disposable?.let { add(disposable) }
}

/**
 * Errors go to the global RxJavaPlugins handler.
 */
@CheckReturnValue
fun <T : Any> Observable<T>.subscribeThrowing(onNext: (T) -> Unit) = subscribe({ onNext(it) }) { RxJavaPlugins.onError(it) }

/**
 * Alpha is ignored. Pure gray g has brightness g because the weights sum to 1, so 0x808080 gives
 * 128 and a white font.
 */
fun Int.shouldUseBlackFont(): Boolean {
  val red = (this shr 16) and 0xFF
  val green = (this shr 8) and 0xFF
  val blue = this and 0xFF

  // Perceived brightness of the color; bright backgrounds get a black font.
  val brightness = (0.299 * red + (0.587 * green + 0.114 * blue))

  val threshold = 186.0

  return brightness > threshold
}
