/*
 * Holds the host and path constants for a pairing login address.
 */
package com.obnovia

object EnvironmentUrls {

    const val iqosHost = "www.iqosclub.ch/"

    const val iqosPath = "/login-pairing?partnerid="
}
