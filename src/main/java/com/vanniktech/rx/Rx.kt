/*
 * Kotlin helpers for RxJava 2: adding to a CompositeDisposable while ignoring null, pairing the
 * values of two sources, and subscribe variants that pass any error to RxJavaPlugins.onError
 * instead of dropping it. The subscribe helpers return the Disposable, which the caller must keep,
 * for example by adding it with +=.
 */
package com.vanniktech.rx

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Action
import io.reactivex.plugins.RxJavaPlugins

/**
 * A null disposable is skipped, so a subscription that may be absent can be added without a check.
 */
public operator fun CompositeDisposable.plusAssign(disposable: Disposable?) {
  if (disposable != null) add(disposable)
}

@CheckReturnValue
public fun <A, B> Observable<A>.combineWith(observable: Observable<B>): Observable<Pair<A, B>> {
  // Emits nothing until both sources have emitted. After that, each emission from either source
  // produces a new pair with the other source's latest value.
  return Observable.combineLatest(this, observable, BiFunction { a, b -> Pair(a, b) })
}

@CheckReturnValue
public fun <A, B> Single<A>.zip(single: Single<B>): Single<Pair<A, B>> {
  return Single.zip(this, single, BiFunction { a, b -> Pair(a, b) })
}

@CheckReturnValue
public fun <T : Any> Observable<T>.subscribeThrowing(onNext: (T) -> Unit): Disposable {
  return subscribe(Consumer { onNext(it) }, Consumer { RxJavaPlugins.onError(it) })
}

@CheckReturnValue
public fun <T : Any> Observable<T>.subscribeThrowing(onNext: (T) -> Unit, onComplete: () -> Unit): Disposable {
  return subscribe(Consumer { onNext(it) }, Consumer { RxJavaPlugins.onError(it) }, Action { onComplete() })
}

@CheckReturnValue
public fun <T : Any> Single<T>.subscribeThrowing(onNext: (T) -> Unit): Disposable {
  return subscribe(Consumer { onNext(it) }, Consumer { RxJavaPlugins.onError(it) })
}

@CheckReturnValue
public fun Completable.subscribeThrowing(onNext: () -> Unit): Disposable {
  // The callback runs when the Completable completes, and it gets no value.
  return subscribe(Action(onNext), Consumer { RxJavaPlugins.onError(it) })
}
