package ru.galnovik.fractalapplication.data.rest.ogps

import android.content.Context
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.galnovik.fractalapplication.data.utils.UrlProvider

/**
 * Retrofit for the O-GPS center. Its replies are plain text and the punch upload posts a ready JSON
 * string, so the scalars converter comes ahead of Gson. The base URL is read from UrlProvider when
 * the service is built; getInstance builds it again once that URL has changed.
 */
class OGPSCenterService private constructor(val baseUrl: String) {
    val controlService: OGPSCenterEndpoints = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(OGPSCenterEndpoints::class.java)

    companion object {
        private var instance: OGPSCenterService? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): OGPSCenterService {
            val url = UrlProvider.OGPSCenterServerUrl
            // A changed URL builds a new instance. Endpoints taken from the old one still use the
            // old base URL.
            return instance?.takeIf { it.baseUrl == url } ?: OGPSCenterService(url).also { instance = it }
        }
    }
}
