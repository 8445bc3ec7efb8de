/*
 * Contest analytics events for the overview, the sign-up screen and a finished sign-up, each able
 * to carry contest info under for_contest.
 */
package com.obnovia.utils.analytics.events.game.contest

import com.obnovia.utils.analytics.events.ByUserEvent

abstract class ContestEvent(key: String) : ByUserEvent(key) {
    fun setContestInfo(contestInfo: String) = addData(FOR_CONTEST, contestInfo) as ContestEvent

    private companion object {
        const val FOR_CONTEST = "for_contest"
    }
}

class ContestSeen : ContestEvent("contest_seen")

class ContestSignUpSeen : ContestEvent("contest_signup_seen")

class ContestSignUpDone : ContestEvent("contest_signup_done")
