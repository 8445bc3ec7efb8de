// Stand-in for Play In-App Review (com.google.android.play:review), which talks to the Play Store
// and is not served here. Plain stand-in written from activities/home/HomeActivity.kt:
// the token requestReviewFlow hands out for launchReviewFlow.
package com.google.android.play.core.review

class ReviewInfo internal constructor()
