/*
 * Names the Firestore collection that AddStamp writes stamps to and SubscribeToStamp listens on.
 */
package obnovia.com.data.firebase.queries.stamp

internal object Fields {

    const val COLLECTION_NAME = "stamp"
}
