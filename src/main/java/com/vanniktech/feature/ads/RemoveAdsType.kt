/*
 * Products that remove ads, each with its store SKU.
 */
package com.vanniktech.feature.ads

enum class RemoveAdsType(val sku: String) {
  IN_APP("remove_ads_in_app"),
  SUBSCRIPTION("remove_ads_sub"),
}
