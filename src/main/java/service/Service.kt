package service

import android.app.Application

/** The app-wide service handle, made once for the application and shared through DI. */
class Service private constructor(val application: Application) {

    companion object {
        fun create(application: Application): Service = Service(application)
    }
}
