/*
 * Lets the user manage saved board money players and set the starting balance, go balance and
 * currency before a game starts. On attach it binds a flexbox chip list to a live database query
 * of players, and wires two money text fields and a currency drop-down that each write the updated
 * configuration back to preferences as soon as it changes. Subscriptions and watcher removals are
 * registered in compositeDisposable. The chip adapter reports creation, deletion and selection
 * back through its listener callbacks, and playClicks turns the current configuration plus the
 * selected players into a saved game state.
 */
package com.vanniktech.feature.boardmoney

import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.Editable
import android.text.TextWatcher
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.google.android.flexbox.FlexboxLayoutManager
import com.squareup.sqldelight.runtime.rx.asObservable
import com.squareup.sqldelight.runtime.rx.mapToList
import com.vanniktech.feature.boardmoney.data.BoardMoneyPlayer
import com.vanniktech.feature.boardmoney.databinding.BoardMoneyViewPlayersBinding
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.ChipGroupCreationSelectionAdapter
import com.vanniktech.ui.RoundColorDrawable
import com.vanniktech.ui.SnackbarDeleteUndo
import com.vanniktech.ui.VanniktechNestedScrollView
import com.vanniktech.ui.asActivity
import com.vanniktech.ui.clicksThrottled
import com.vanniktech.ui.cursorAtEnd
import com.vanniktech.ui.dialog.PlayerDialog
import com.vanniktech.ui.hideKeyboardAndFocus
import com.vanniktech.ui.parentViewGroup
import com.vanniktech.ui.visibleGone
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.Disposables
import java.util.UUID.randomUUID
import kotlin.LazyThreadSafetyMode.NONE

class BoardMoneyPlayersView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
	VanniktechNestedScrollView(context, attrs),
	ChipGroupCreationSelectionAdapter.Listener<BoardMoneyPlayer> {
	/**
	 * Inflated into this view at construction, so the child views exist before the first attach.
	 */
	private val binding = BoardMoneyViewPlayersBinding.inflate(LayoutInflater.from(context), this)

	/**
	 * Created on first use on the main thread, so no synchronization is needed; this view is the
	 * adapter's listener.
	 */
	private val adapter by lazy(NONE) { ChipGroupCreationSelectionAdapter(this) }

	/**
	 * Read once from preferences at construction; every edit below replaces this copy and writes
	 * it back, keeping the field and the stored value in step.
	 */
	private var gameConfiguration: BoardMoneyGameConfiguration = context.boardMoney
		.preferences.gameConfiguration()

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()

		val activity = context.asActivity()

		binding.recyclerView.apply {
			layoutManager = FlexboxLayoutManager(context)
			adapter = this@BoardMoneyPlayersView.adapter
		}

		val boardMoney = activity.boardMoney

		// Emits the full player list again on every table change; the configuration section is
		// hidden while there are no players.
		compositeDisposable += boardMoney.database.boardMoneyPlayerQueries.selectAll()
			.asObservable()
			.mapToList()
			.observeOn(mainThread())
			.subscribeThrowing { players ->
				binding.configurationView.visibleGone(players.isNotEmpty())

				// The Create chip is always first; each item's stable id is the hash of the
				// player's string id, widened to Long.
				adapter.setItems(listOf(ChipGroupCreationSelectionAdapter.Data.Create) + players.map { ChipGroupCreationSelectionAdapter.Data.Item(it.id.hashCode().toLong(), it.name, RoundColorDrawable(it.color), it) })
			}

		val startingBalanceWatcher = object : TextWatcher {
			override fun afterTextChanged(editable: Editable) = Unit
			override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
			override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
				// The whole text is parsed again on every keystroke, not just the changed range,
				// and the result is persisted immediately.
				gameConfiguration = gameConfiguration.withStartingBalance(binding.startingBalance.text.toString())

				boardMoney.preferences.gameConfiguration(gameConfiguration)

				// Detaching the watcher around setText keeps the formatted rewrite from calling
				// this callback again without end; the cursor is moved to the end because setText
				// does not keep its position.
				binding.startingBalance.removeTextChangedListener(this)
				binding.startingBalance.setText(Money(gameConfiguration.startingBalance).displayString(null))
				binding.startingBalance.cursorAtEnd()
				binding.startingBalance.addTextChangedListener(this)
			}
		}
		// The initial text is set before the watcher is added, so it is not parsed back as an
		// edit.
		binding.startingBalance.setText(Money(gameConfiguration.startingBalance).displayString(null))
		binding.startingBalance.addTextChangedListener(startingBalanceWatcher)
		// Removed again on detach, so a later attach does not add a second watcher.
		compositeDisposable += Disposables.fromAction { binding.startingBalance.removeTextChangedListener(startingBalanceWatcher) }

		val goBalanceWatcher = object : TextWatcher {
			override fun afterTextChanged(editable: Editable) = Unit
			override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
			override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
				// This is the same parse, persist and reformat cycle as the starting balance
				// watcher.
				gameConfiguration = gameConfiguration.withGoBalance(binding.goBalance.text.toString())

				boardMoney.preferences.gameConfiguration(gameConfiguration)

				binding.goBalance.removeTextChangedListener(this)
				binding.goBalance.setText(Money(gameConfiguration.goBalance).displayString(null))
				binding.goBalance.cursorAtEnd()
				binding.goBalance.addTextChangedListener(this)
			}
		}
		binding.goBalance.setText(Money(gameConfiguration.goBalance).displayString(null))
		binding.goBalance.addTextChangedListener(goBalanceWatcher)
		// Removed on detach like the starting balance watcher.
		compositeDisposable += Disposables.fromAction { binding.goBalance.removeTextChangedListener(goBalanceWatcher) }

		val currencyAdapter = ArrayAdapter(context, R.layout.board_money_view_drop_down, currencies(gameConfiguration.currency))

		binding.currencyDropDown.apply {
			setAdapter(currencyAdapter)
			// Picking an entry persists the new currency and hides the keyboard that the drop-down
			// may have opened.
			onItemClickListener = AdapterView.OnItemClickListener { _, view, position, _ ->
				val currency = currencyAdapter.getItem(position)!!

				gameConfiguration = gameConfiguration.withCurrency(currency)

				boardMoney.preferences.gameConfiguration(gameConfiguration)

				(this@BoardMoneyPlayersView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.applicationWindowToken, 0)
			}
		}

		// Passing false turns off filtering, so the list does not narrow to entries that match the
		// current currency.
		binding.currencyDropDown.setText(gameConfiguration.currency, false)

		// Play is enabled only with between 1 and MAXIMUM_PLAYERS players selected; with zero
		// selected the button shows the selection hint and stays disabled.
		compositeDisposable += adapter.selectedChanges().subscribeThrowing { selected ->
			val enabled = selected.isNotEmpty() && selected.size <= MAXIMUM_PLAYERS

			val parent = binding.play.parentViewGroup()
			// endTransitions exists only from API 23; ending a running transition first lets a
			// quick second selection change start a fresh one.
			if (SDK_INT >= Build.VERSION_CODES.M) {
				TransitionManager.endTransitions(parent)
			}
			TransitionManager.beginDelayedTransition(parent)

			binding.play.setText(if (enabled) R.string.play else R.string.board_money_select_to_play)
			binding.play.isEnabled = enabled
		}
	}

	/**
	 * Each throttled click builds the game state from the current selection, saves it to
	 * preferences and clears focus and keyboard from the three inputs; none of this happens unless
	 * the caller subscribes.
	 */
	@CheckReturnValue fun playClicks(): Observable<BoardMoneyGameState> = binding.play.clicksThrottled().map {
		gameConfiguration
			.asGameState(adapter.selected().map { player -> BoardMoneyPlayerConfiguration(player.id, player.name, player.color) })
			.also {
				context.boardMoney.preferences.gameState(it)

				binding.startingBalance.hideKeyboardAndFocus()
				binding.goBalance.hideKeyboardAndFocus()
				binding.currencyDropDown.hideKeyboardAndFocus()
			}
	}

	override fun onCreateClick() {
		val activity = context.asActivity()

		// A new random UUID becomes the player id; the upsert makes the player query emit again,
		// which adds the chip.
		compositeDisposable += PlayerDialog().show(activity).player().subscribeThrowing { (name, color) ->
			activity.boardMoney.database.boardMoneyPlayerQueries.upsert(BoardMoneyPlayer(randomUUID().toString(), name, color))
		}
	}

	override fun onDeleteClicked(t: BoardMoneyPlayer) {
		// Deletes right away; the snackbar's undo upserts the same player object back, keeping its
		// id, name and color.
		context.boardMoney.database.boardMoneyPlayerQueries.delete(t.id)

		SnackbarDeleteUndo(this) {
			context.boardMoney.database.boardMoneyPlayerQueries.upsert(t)
		}
	}
}
