// Stand-in for the Google Mobile Ads SDK's reward types (the real SDK can't be had here).
package com.google.android.gms.ads.rewarded

class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
  fun onUserEarnedReward(rewardItem: RewardItem)
}
