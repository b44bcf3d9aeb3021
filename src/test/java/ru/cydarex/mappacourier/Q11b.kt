package ru.cydarex.mappacourier

import org.robolectric.RuntimeEnvironment
import ru.cydarex.mappacourier.api.standInService
import ru.cydarex.mappacourier.db.AppDatabase
import ru.cydarex.mappacourier.di.DBModule
import ru.cydarex.mappacourier.extension.saveToken
import ru.cydarex.mappacourier.model.LoginRequest
import ru.cydarex.mappacourier.utils.getDeviceName

/** Q11b's test helpers: the app's database file, and a session opened as the app opens one. */
object Q11b {

    /** The app's database (mappa.db) as DBModule opens it. */
    fun database(): AppDatabase = DBModule().provideAppDatabase(RuntimeEnvironment.getApplication())

    /**
     * Logs in at the stand-in as SplashViewModel.login does: the token goes to conf/token, the
     * user's settings to table conf. Returns the token.
     */
    fun logIn(db: AppDatabase, phone: String, password: String): String {
        val service = standInService()
        val token = service.login(LoginRequest(password, phone, "", getDeviceName())).blockingFirst().token!!
        saveToken(RuntimeEnvironment.getApplication(), token)
        db.configDao.insert(service.getSettings(token).blockingFirst())
        return token
    }
}
