/*
 * Groups the optional version, maintenance and review settings into one mutable holder.
 */
package obnovia.com.domain.entity.appconfig

data class AppConfig (
    var versionConfig: VersionConfig? = null,
    var maintenance: Maintenance? = null,
    var appReview: AppReview? = null
)
