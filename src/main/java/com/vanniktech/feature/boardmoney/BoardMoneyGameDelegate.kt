/*
 * Declares a delegate type whose only members come from AdsDelegateAble.
 */
package com.vanniktech.feature.boardmoney

import com.vanniktech.feature.ads.AdsDelegateAble

interface BoardMoneyGameDelegate : AdsDelegateAble
