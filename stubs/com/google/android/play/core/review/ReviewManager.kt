// Stand-in for Play In-App Review (com.google.android.play:review), which talks to the Play Store
// and is not served here. Plain stand-in written from activities/home/HomeActivity.kt:
// requesting a flow always gives a ReviewInfo; launching it shows nothing and completes at once,
// as the Play Store does when it decides not to show the dialog. Both answer gms Tasks.
package com.google.android.play.core.review

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ReviewManager internal constructor() {

    fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo())

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> = Tasks.forResult(null)
}
