/*
 * Base for the Firestore queries: subclasses start their work in execute and turn raw document
 * maps into entities through parseTo, which goes from map to JSON text to Moshi.
 */
package obnovia.com.data.firebase.queries

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import obnovia.com.domain.adapter.FirebaseTimestampAdapter
import org.json.JSONObject

abstract class FirebaseQuery {

    /**
     * KotlinJsonAdapterFactory is added last, so FirebaseTimestampAdapter is asked first; each
     * query instance builds its own Moshi.
     */
    private val moshi: Moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .add(FirebaseTimestampAdapter())
        .build()

    /**
     * Merges [addData] into the document values, serializes them to JSON and parses the result with Moshi.
     */
    fun <ParsedObject> parseTo(
        values: Map<String, Any?>,
        objectClass: Class<ParsedObject>,
        vararg addData: Pair<String, String>
    ): ParsedObject? {
        val map = values.toMutableMap()
        // Extra pairs overwrite keys of the same name, so {title=A} with (id, x) becomes {title=A,
        // id=x}.
        addData.forEach {
            map[it.first] = it.second
        }
        val adapter = moshi.adapter(objectClass)
        return adapter.fromJson(JSONObject(map).toString())
    }

    /**
     * Without this JVM name, the extension would compile to the same parseTo(Map, Class, Pair[])
     * signature as the method above.
     */
    @JvmName("parseMapTo")
    fun <ParsedObject> Map<String, Any?>.parseTo(
        conversionClass: Class<ParsedObject>,
        vararg addData: Pair<String, String>
    ): ParsedObject? = parseTo(this, conversionClass, *addData)

    abstract fun execute()

}
