/*
 * For each result event, shows an ad patch for the current page. In its callback, result code 0 or
 * a failed ad load either sends the user home with a back dialog for the current tab or advances
 * the page. In both cases it then records the finish key.
 */
package com.lorvotec.shortcut

private suspend fun MainActivity.observeResultEvents() {
    MainActivity.resultEvents
        .collect {
            when (it) {
                is ResultEvent -> {
                    MobileAdsUtils.showLovinPatch(
                        mActivity = this@observeResultEvents,
                        selectedPosition = binding.viewPager.currentItem,
                        resultCode = it.resultCode
                    ) {
                        when (it.resultCode) {
                            0, AdsConstants.AD_LOADING_FAILED -> {
                                val currentIndex = binding.viewPager.currentItem
                                // Indices past the tab list have no fragment to give the dialog,
                                // so those pages just advance.
                                if (currentIndex < mTabFragmentList.size) {
                                    switchPageToHome()
                                    mHomeRewardDialog = HomeBackDialog(this@observeResultEvents)
                                    mHomeRewardDialog.setData(Pair(currentIndex, mTabFragmentList[currentIndex]))
                                    mHomeRewardDialog.show()
                                } else {
                                    advanceToNextPage()
                                }
                                addCookiesFinishKey()
                            }
                        }
                    }
                }
            }
        }
}
