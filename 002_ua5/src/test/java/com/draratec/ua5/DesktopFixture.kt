package com.draratec.ua5

import com.draratec.ua5.presentation.MainAction
import com.draratec.ua5.presentation.MainUiState
import java.io.File
import java.nio.file.Files
import java.util.Locale
import kotlinx.coroutines.runBlocking
import updateserver.UpdateServer

/** The update server stand-in on a free port, which every presenter of the tests talks to. */
object TestServer {
    val folder: File = Files.createTempDirectory("ua5server").toFile()
    private val server = UpdateServer(0, folder.toPath(), "/ua/").apply { start() }

    init {
        System.setProperty("ua5.server", "http://127.0.0.1:${server.port()}/ua/")
        Locale.setDefault(Locale.ENGLISH)
    }

    fun file(name: String) = File(folder, name)
}

/** A presenter built by the desktop start over its own temporary data folder. */
class Desktop {
    // Touching TestServer first points ua5.server at it before the presenter reads the setting.
    val dir: File = TestServer.folder.let { Files.createTempDirectory("ua5").toFile() }
    val presenter = createDesktopPresenter(dir.path)
    val state: MainUiState get() = presenter.state.value

    fun run(vararg actions: MainAction) = runBlocking { actions.forEach { presenter.dispatch(it) } }

    fun search(query: String) = run(MainAction.QueryChanged(query), MainAction.SubmitSearch)

    fun add(headword: String, description: String) = run(MainAction.ConfirmEntry(null, headword, description))

    fun file(name: String) = File(dir, name)
}
