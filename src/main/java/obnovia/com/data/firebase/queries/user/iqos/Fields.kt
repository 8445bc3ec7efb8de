/*
 * Holds the Firestore collection name shared by the iqos user queries.
 */
package obnovia.com.data.firebase.queries.user.iqos

object Fields {
    const val COLLECTION_NAME = "iqosUser"
}
