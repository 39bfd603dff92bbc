/*
 * Runs the board money game screen. A view flipper switches between the player setup view and the
 * game view, and a saved game state skips straight to the game. Play clicks from setup configure
 * the game view and flip forward. Back or up on the game view asks for confirmation, clears the
 * saved state and flips back. Calculation actions in the game drive an interstitial counter stored
 * in Settings, and the banner and remove-ads dialog use the ads purchase interactor. All
 * subscriptions and the interstitial teardown share one CompositeDisposable, which is cleared in
 * onDestroy.
 */
package com.vanniktech.boardmoney

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.russhwolf.settings.AndroidSettings
import com.russhwolf.settings.Settings
import com.vanniktech.boardmoney.databinding.ActivityBoardMoneyMainBinding
import com.vanniktech.feature.ads.AdMobInterstitialAd
import com.vanniktech.feature.ads.InterstitialAd
import com.vanniktech.feature.ads.maybeShowRemoveAdsDialog
import com.vanniktech.feature.ads.purchaseInteractorAds
import com.vanniktech.feature.analytics
import com.vanniktech.feature.billing.PurchaseInteractor
import com.vanniktech.feature.boardmoney.BoardMoneyGameState
import com.vanniktech.feature.boardmoney.boardMoney
import com.vanniktech.feature.languages.localized
import com.vanniktech.feature.rating.appRating
import com.vanniktech.feature.rating.startNew
import com.vanniktech.rx.plusAssign
import com.vanniktech.rx.subscribeThrowing
import com.vanniktech.ui.OVERLAY_STYLE
import com.vanniktech.ui.UI_ANIMATION_TYPE
import com.vanniktech.ui.setText
import com.vanniktech.ui.showYesNoDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

class BoardMoneyMainActivity : AppCompatActivity() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Lazy, so it is created on first use. It receives the activity's own compositeDisposable, so
     * anything it adds there is cleared together with the activity's subscriptions.
     */
    private val adsPurchaseInteractor: PurchaseInteractor by lazy { purchaseInteractorAds(compositeDisposable, "Current game remove ads") }
    private val settings: Settings by lazy { AndroidSettings.Factory(this).create() }
    /**
     * Assigned only in setUpAds at the end of onCreate. The interstitial subscription reads it
     * only on emissions delayed by at least three seconds, which come after that assignment.
     */
    private lateinit var interstitialAd: InterstitialAd

    lateinit var binding: ActivityBoardMoneyMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBoardMoneyMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setText(R.string.board_money_app_name)

        // Child 0 is the setup screen without an up arrow, and child 1 is the game with a back
        // arrow. Any other index leaves the action bar unchanged.
        compositeDisposable += binding.viewFlipper.displayedChanges().subscribeThrowing { value ->
            when (value) {
                0 -> {
                    supportActionBar?.setDisplayHomeAsUpEnabled(false)
                }
                1 -> {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
                }
            }
        }

        val lastState = boardMoney.preferences.gameState()

        // A stored game resumes directly in the game view. With null, the setup view stays shown.
        if (lastState != null) {
            binding.gameView.setUp(lastState)
            binding.viewFlipper.forward()
        }

        compositeDisposable += binding.playersView.playClicks().subscribeThrowing { state: BoardMoneyGameState ->
            binding.gameView.setUp(state)
            binding.viewFlipper.forward()
        }

        // Each calculation action checks the purchase three seconds later. It then increments the
        // stored count before the map reads it, so counts 1 and 2 give false and count 3 gives
        // true when nothing was purchased. throttleFirst lets one emission through and drops the
        // rest for 30 seconds, whether that first value was true or false. Dropped actions are
        // still counted because doOnNext runs before the throttle.
        val shouldShowInterstitials = binding.gameView
            .calculationActions()
            .delay(3, TimeUnit.SECONDS) // Don't show it immediately.
            .flatMapSingle { adsPurchaseInteractor.hasPurchased() }
            .doOnNext {
                settings.putInt(PREF_ACTION_CLICK_COUNT, settings.getInt(PREF_ACTION_CLICK_COUNT, 0) + 1)
            }
            .map { hasPurchased -> !hasPurchased && settings.getInt(PREF_ACTION_CLICK_COUNT, 1) % PREF_ACTION_CLICK_MODULO == 0 }
            .throttleFirst(30, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())

        compositeDisposable += shouldShowInterstitials.subscribeThrowing { shouldShowInterstitial: Boolean ->
            if (shouldShowInterstitial) interstitialAd.show()
        }

        setUpAds()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        binding.gameView.onActivityResult(requestCode, resultCode)
    }

    private fun setUpAds() {
        binding.adView.setAdUnitId(
            adsPurchaseInteractor,
            "YOUR_BANNER_AD_UNIT_ID",
            "Banner game ad",
        )

        // onResumeAdsBanner is passed as the callback, which is the same banner refresh that
        // onResume runs.
        compositeDisposable += maybeShowRemoveAdsDialog(adsPurchaseInteractor, ::onResumeAdsBanner)

        interstitialAd = AdMobInterstitialAd(
            this,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            "Interstitial game ad",
        )

        // Ties interstitial teardown to compositeDisposable.clear in onDestroy.
        compositeDisposable += Disposables.fromRunnable { interstitialAd.destroy() }
    }

    override fun onResume() {
        super.onResume()

        onResumeAdsBanner()
    }

    private fun onResumeAdsBanner() {
        binding.adView.onResume(adsPurchaseInteractor)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        // Only the game screen asks for confirmation. On yes, the saved state is cleared first, so
        // the next launch starts at setup. The flip back runs inside the callback given to
        // appRating.startNew.
        if (binding.viewFlipper.getDisplayedChild() == 1) {
            showYesNoDialog(
                getString(R.string.board_money_finish_title),
                getString(R.string.board_money_finish_message),
                onYes = {
                    boardMoney.preferences.gameState(null)

                    appRating.startNew(this) {
                        binding.viewFlipper.backwards()
                    }
                },
            )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Up reuses onBackPressed, so the game screen shows the same confirmation for both.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.menuMainActivitySettings -> {
            analytics.on(settingsClick())

            startActivity(
                Intent(this, BoardMoneySettingsActivity::class.java)
                    .putExtra(UI_ANIMATION_TYPE, 1)
                    .putExtra(OVERLAY_STYLE, -1),
            )
            overridePendingTransition(com.vanniktech.feature.R.anim.slide_to_top, com.vanniktech.feature.R.anim.stay)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * An empty Configuration is applied here so that it passes through the override below and is
     * localized before use.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        applyOverrideConfiguration(Configuration())
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(overrideConfiguration.localized(this))
    }

    /**
     * With a modulo of 3, every third counted calculation action can show an interstitial.
     */
    companion object {
        const val PREF_ACTION_CLICK_COUNT = "pref-action-click-count"
        const val PREF_ACTION_CLICK_MODULO = 3
    }
}
