/*
 * Turns incoming links, push messages and personalizations into DeepLinkEvent values and queues
 * them on one channel that consumers read through linkEvents. Intent URIs are first filtered by
 * host, then their query parameters pick the type; pushes and personalizations go through
 * mapActionToType and, for DESTINATION, mapActionToDestination. Each send runs in a coroutine
 * launched on the supplied scope, so the handle methods never suspend the caller.
 */
package com.obnovia.utils.deeplinking

import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import obnovia.com.domain.entity.Personalization
import obnovia.com.domain.entity.Push
import obnovia.com.domain.entity.RemoteDeepLinkAction

class DeepLinkHandler(private val coroutineScope: CoroutineScope) {
    /**
     * BUFFERED capacity lets sends queue while nobody collects; receiveAsFlow hands each event to
     * only one collector.
     */
    private var _linkEvents = Channel<DeepLinkEvent>(Channel.BUFFERED)
    val linkEvents: Flow<DeepLinkEvent> = _linkEvents.receiveAsFlow()

    /**
     * Intents without data, with a foreign host or with no recognised query parameter are dropped
     * silently.
     */
    fun tryHandleDeepLink(intent: Intent) {
        val deepLinkUri = intent.data ?: return

        if (!isDeepLink(deepLinkUri)) return

        val deepLinkEvent = mapUriToDeepLinkEvent(deepLinkUri)

        deepLinkEvent?.let {
            coroutineScope.launch {
                _linkEvents.send(it)
            }
        }
    }

    fun handlePush(push: Push) {
        val deepLinkEvent = mapActionToDeepLinkEvent(push.getDeepLinkAction(), push.getDeepLinkId())
        coroutineScope.launch {
            _linkEvents.send(deepLinkEvent)
        }
    }

    fun handlePersonalization(personalization: Personalization) {
        val deepLinkEvent = mapActionToDeepLinkEvent(personalization.getDeepLinkAction(), personalization.getDeepLinkId())
        coroutineScope.launch {
            _linkEvents.send(deepLinkEvent)
        }
    }

    companion object {
        const val USER_PARAM = "user"

        val hosts = listOf(
            "deeplink-dev.example",
            "deeplink-int.example",
            "deeplink-prod.example",
        )

        fun isDeepLink(uri: Uri): Boolean {
            // Only the host is compared, exactly, so scheme, path and subdomains of these hosts do
            // not match.
            return hosts.contains(uri.host)
        }

        /**
         * Branches are checked in order and the first parameter present wins, e.g.
         * ?coupon=5&destination=fun yields COUPON with arguments {coupon=5}; the argument key is
         * the type's paramName.
         */
        private fun mapUriToDeepLinkEvent(uri: Uri): DeepLinkEvent? {
            val arguments = mutableMapOf<String, String>()
            val type = when {
                uri.getQueryParameter(DeepLinkType.COUPON.paramName) != null -> {
                    arguments[DeepLinkType.COUPON.paramName] = uri.getQueryParameter(DeepLinkType.COUPON.paramName)!!
                    DeepLinkType.COUPON
                }

                uri.getQueryParameter(DeepLinkType.DISCOUNT_CARD.paramName) != null -> {
                    arguments[DeepLinkType.DISCOUNT_CARD.paramName] =
                        uri.getQueryParameter(DeepLinkType.DISCOUNT_CARD.paramName)!!
                    DeepLinkType.DISCOUNT_CARD
                }

                uri.getQueryParameter(DeepLinkType.CONTEST.paramName) != null -> {
                    arguments[DeepLinkType.CONTEST.paramName] = uri.getQueryParameter(DeepLinkType.CONTEST.paramName)!!
                    DeepLinkType.CONTEST
                }

                uri.getQueryParameter(DeepLinkType.DESTINATION.paramName) != null -> {
                    arguments[DeepLinkType.DESTINATION.paramName] =
                        uri.getQueryParameter(DeepLinkType.DESTINATION.paramName)!!
                    DeepLinkType.DESTINATION
                }

                // toBooleanStrict accepts only "true" or "false" and throws on any other value,
                // e.g. success=1.
                uri.getQueryParameter("success") != null -> {
                    val success = uri.getQueryParameter("success")!!
                    arguments["success"] = success
                    if (success.toBooleanStrict()) DeepLinkType.IQOS_SUCCESS else DeepLinkType.IQOS_FAILURE
                }

                else -> return null
            }
            // The user parameter is read for every matched type and is null when absent.
            val userId = uri.getQueryParameter(USER_PARAM)
            return DeepLinkEvent(type, arguments, userId)
        }

        /**
         * Unlike URIs, remote actions store the id under "deepLinkId" rather than under the type's
         * paramName.
         */
        fun mapActionToDeepLinkEvent(deepLinkAction: RemoteDeepLinkAction, deepLinkId: String): DeepLinkEvent {
            val type = mapActionToType(deepLinkAction)
            return when (type) {
                DeepLinkType.COUPON, DeepLinkType.DISCOUNT_CARD, DeepLinkType.CONTEST -> DeepLinkEvent(
                    type = type,
                    arguments = mapOf(
                        "deepLinkId" to deepLinkId,
                    ),
                )

                // destination holds the DeepLinkDestination paramName, e.g. CUMULUS_SCREEN gives
                // destination=cumulus.
                DeepLinkType.DESTINATION -> DeepLinkEvent(
                    type = type,
                    arguments = mapOf(
                        "destination" to mapActionToDestination(deepLinkAction).paramName,
                        "deepLinkId" to deepLinkId,
                    ),
                )

                // These types carry no arguments, so deepLinkId is not kept for them.
                DeepLinkType.IQOS_SUCCESS, DeepLinkType.IQOS_FAILURE ->
                    DeepLinkEvent(type = type, arguments = emptyMap())
            }
        }

        /**
         * Actions not listed here fall back to COUPON as the destination.
         */
        fun mapActionToDestination(deepLinkAction: RemoteDeepLinkAction): DeepLinkDestination {
            return when (deepLinkAction) {
                RemoteDeepLinkAction.DISCOUNT_CARD_DETAIL,
                RemoteDeepLinkAction.DISCOUNT_CARD_OVERVIEW,
                -> DeepLinkDestination.DISCOUNT_CARD

                RemoteDeepLinkAction.FUN_MENU,
                RemoteDeepLinkAction.CONTEST_SCREEN,
                -> DeepLinkDestination.FUN

                RemoteDeepLinkAction.GAME_SCREEN -> DeepLinkDestination.GAME

                RemoteDeepLinkAction.CUMULUS_SCREEN -> DeepLinkDestination.CUMULUS

                RemoteDeepLinkAction.AGE_VERIFICATION -> DeepLinkDestination.AGE_VERIFICATION

                RemoteDeepLinkAction.EXTERNAL_URL -> DeepLinkDestination.EXTERNAL_URL

                else -> DeepLinkDestination.COUPON
            }
        }

        /**
         * Only these four actions get a dedicated type; e.g. DISCOUNT_CARD_OVERVIEW becomes
         * DESTINATION and then destination=discount_card via mapActionToDestination.
         */
        fun mapActionToType(deepLinkAction: RemoteDeepLinkAction): DeepLinkType {
            return when (deepLinkAction) {
                RemoteDeepLinkAction.DISCOUNT_CARD_DETAIL -> DeepLinkType.DISCOUNT_CARD
                RemoteDeepLinkAction.CONTEST_SCREEN -> DeepLinkType.CONTEST

                RemoteDeepLinkAction.REWARD_COUPON,
                RemoteDeepLinkAction.COUPON_GALLERY,
                -> DeepLinkType.COUPON

                else -> DeepLinkType.DESTINATION
            }
        }
    }
}
