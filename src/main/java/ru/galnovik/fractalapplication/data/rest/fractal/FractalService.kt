package ru.galnovik.fractalapplication.data.rest.fractal

import android.content.Context
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.galnovik.fractalapplication.data.utils.UrlProvider

/**
 * Retrofit for the Fractal server, JSON through Gson. The base URL is read from UrlProvider when
 * the service is built; getInstance builds it again once that URL has changed.
 */
class FractalService private constructor(val baseUrl: String) {
    val controlService: FractalEndpoints = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(FractalEndpoints::class.java)

    companion object {
        private var instance: FractalService? = null

        // Synchronized so that two threads cannot both build and store an instance for the same
        // URL.
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): FractalService {
            val url = UrlProvider.serverUrl
            // After the URL changes, a caller still holding the old controlService keeps using the
            // old base URL.
            return instance?.takeIf { it.baseUrl == url } ?: FractalService(url).also { instance = it }
        }
    }
}
