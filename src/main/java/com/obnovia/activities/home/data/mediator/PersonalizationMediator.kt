/*
 * Publishes the personalization for the first stash modal that is neither expired nor already
 * seen, or null when none qualifies. It recomputes whenever the stash or the user's modal list
 * changes, each time reading the other source's current value. The personalization is fetched from
 * the repository by item id and posted when the fetch answers.
 */
package com.obnovia.activities.home.data.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import obnovia.com.domain.entity.Personalization
import obnovia.com.domain.entity.stash.Stash
import obnovia.com.domain.entity.stash.StashModal
import obnovia.com.domain.entity.user.UserModal

class PersonalizationMediator(
    stash: LiveData<Stash>,
    userModals: LiveData<List<UserModal>>
) :
    DataMediator<Personalization?>() {

    private val personalization = MediatorLiveData<Personalization>()

    init {
        personalization.addSource(stash) {
            loadPersonalization(userModals.value, it)
        }
        personalization.addSource(userModals) { loadPersonalization(it, stash.value) }
    }

    override fun get() = personalization

    private fun loadPersonalization(
        userModals: List<UserModal>?,
        stash: Stash?
    ) {
        // Nothing is posted until the user's modal list has a value.
        userModals?.run {
            val alreadyOpenedModals =
                userModals.map { it.getModalId() }
            // Candidates are the values of the stash's modal map, taken in the map's own order,
            // and the first that qualifies wins.
            stash?.modals
                ?.map { it.value }
                ?.firstOrNull { isModalNotExpiredAndNotYetSeen(it, alreadyOpenedModals) }
                ?.let { getPersonalization(it.getPersonalizationItemId()) }
                ?: run {
                    // Reached when the stash is missing or no modal qualifies.
                    personalization.postValue(null)
                }
        }
    }

    private fun isModalNotExpiredAndNotYetSeen(
        modal: StashModal,
        alreadySeenModals: List<String>
    ) = modal.getEndDate() >= System.currentTimeMillis() / 1000
            && !alreadySeenModals.contains(modal.getPersonalizationItemId())

    private fun getPersonalization(id: String) = firebaseRepository.getPersonalization(id) {
        personalization.postValue(it)
        // A missing personalization is recorded as a user modal under its id, the same kind of
        // record whose ids make up the already-seen list.
        if (it == null) {
            addModalWithTimeStamp(id)
        }
    }

    fun addModalWithTimeStamp(personalizationId: String) {
        firebaseRepository.addUserModal(user.getUserId(), UserModal(personalizationId))
    }

}
