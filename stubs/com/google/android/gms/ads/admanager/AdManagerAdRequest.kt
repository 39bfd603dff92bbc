// Stand-in for the Google Mobile Ads SDK's AdManagerAdRequest (the real SDK can't be had here).
package com.google.android.gms.ads.admanager

import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest : AdRequest() {
  class Builder {
    fun build() = AdManagerAdRequest()
  }
}
