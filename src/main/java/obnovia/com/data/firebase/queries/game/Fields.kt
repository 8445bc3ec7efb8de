/*
 * Names the game collection and the dice and wheel documents inside it.
 */
package obnovia.com.data.firebase.queries.game

object Fields {
    const val COLLECTION_NAME: String = "game"

    const val DICE_DOCUMENT: String = "dice"

    const val WHEEL_DOCUMENT: String = "wheelOfLuck"
}
