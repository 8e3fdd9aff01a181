package com.draratec.ua5.presentation

/**
 * All user-visible text for one language. Every field is required and has no default, so adding a
 * field means supplying it in each branch of localizedText, or the constructor calls stop
 * compiling. updateAvailable, commandConfirmation, colorChangedMessage and cursorChangedMessage
 * are functions rather than strings so each language can place the percent, command or color name
 * where its own word order needs it. Because this is a data class, equals and hashCode include
 * those function fields, which compare by identity. Equality therefore depends on which function
 * instances are held, not on the sentences they would produce. desktopSection is not part of
 * helpSections, so code that reads only helpSections will not show it.
 */
data class LocalizedText(
    val appTitle: String,
    val searchInputLabel: String,
    val searchInputHint: String,
    val searchButton: String,
    val updateAvailable: (Int) -> String,
    val sendChanges: String,
    val receiveChanges: String,
    val addEntry: String,
    val help: String,
    val delete: String,
    val edit: String,
    val author: String,
    val helpTitle: String,
    val ok: String,
    val deleteEntryTitle: String,
    val cancel: String,
    val sendChangesTitle: String,
    val sendChangesConfirmation: String,
    val updateServerConnectionFailed: String,
    val updateDataInvalid: String,
    val resetUpdatesTitle: String,
    val resetUpdatesConfirmation: String,
    val resetUpdatesDone: String,
    val resetUpdatesUnavailable: String,
    val resetUpdatesFailed: String,
    val yes: String,
    val no: String,
    val commandConfirmationTitle: String,
    val commandConfirmation: (String) -> String,
    val linkSelectionTitle: String,
    val addEntryTitle: String,
    val editEntryTitle: String,
    val word: String,
    val description: String,
    val save: String,
    val searchFooter: String,
    val descriptionCopied: String,
    val duplicateEntryError: String,
    val privacyButton: String,
    val purchaseOption: String,
    val helpText: String,
    val helpSections: List<HelpSection>,
    val desktopSection: HelpSection,
    val updateAvailableMessage: String,
    val updateNotAvailableMessage: String,
    val updatesEnabledMessage: String,
    val updatesDisabledMessage: String,
    val unknownColorMessage: String,
    val colorChangedMessage: (String) -> String,
    val themeHintMessage: String,
    val unknownCursorColorMessage: String,
    val cursorChangedMessage: (String) -> String,
    val cursorHintMessage: String,
    val resetUpdatesResetMessage: String,
)

/**
 * Builds a fresh LocalizedText on every call, with no caching. Because the when is used as an
 * expression, the compiler requires it to cover every AppLanguage value. A new language therefore
 * cannot be added without either a branch here or an else. Visibility is internal, so only code in
 * the same module can call it.
 */
internal fun localizedText(language: AppLanguage): LocalizedText = when (language) {
    // English texts. The third HelpItem argument appears only on items whose first text lists more
    // than one form ("# or #15" gives "#", "#BACKUP or #BA" gives "#BACKUP", "#UPDON / #UPDOFF"
    // gives "#UPDON"). Single-form items such as "#RMDUP" or "#RMALL" omit it. Keep that pairing
    // when adding or editing items. The leading space in " SCREEN LARGE" is deliberate: the item
    // itself says a leading space limits the search to descriptions, so trimming it would make the
    // example contradict its own text. Commands, and the color and cursor names after #COLOR and
    // #CURSOR, stay in English because they are the literal words typed. Function fields fill in
    // the runtime value, so updateAvailable(42) gives "Updating… 42 %" and
    // commandConfirmation("#RMALL") gives "Do you want to run #RMALL?".
    AppLanguage.ENGLISH -> LocalizedText(
        appTitle = "Crossword Assistant",
        searchInputLabel = "Search....",
        searchInputHint = "Clear search",
        searchButton = "Search",
        updateAvailable = { percent -> "Updating… $percent %" },
        sendChanges = "Send changes",
        receiveChanges = "Receive changes",
        addEntry = "Add entry",
        help = "Searching",
        delete = "Delete",
        edit = "Edit",
        author = "ANovak, 2022/26",
        helpTitle = "Help",
        ok = "OK",
        deleteEntryTitle = "Delete entry?",
        cancel = "Cancel",
        sendChangesTitle = "Send changes",
        sendChangesConfirmation = "Do you want to send changes to the server?",
        updateServerConnectionFailed = "Could not connect to the server. Please try again later.",
        updateDataInvalid = "The update data is invalid.",
        resetUpdatesTitle = "Repair updates",
        resetUpdatesConfirmation = "The update state is inconsistent. Would you like to reset it and check for updates again?",
        resetUpdatesDone = "The update state was reset. Updates were checked again.",
        resetUpdatesUnavailable = "Update repair is not available.",
        resetUpdatesFailed = "Update repair failed.",
        yes = "Yes",
        no = "No",
        commandConfirmationTitle = "Confirm command",
        commandConfirmation = { command -> "Do you want to run $command?" },
        linkSelectionTitle = "Select link",
        addEntryTitle = "Add entry",
        editEntryTitle = "Edit entry",
        word = "Headword",
        description = "Description",
        save = "Save",
        searchFooter = "? = HELP",
        descriptionCopied = "Description copied to clipboard.",
        duplicateEntryError = "An entry with the same headword and description already exists.",
        privacyButton = "Privacy settings",
        purchaseOption = "Buy the personal version",
        helpText = "Separate a headword and description with a space. " +
            "To search by description, always start with a space " +
            "and then enter one or more words from the description.",
        helpSections = listOf(
            HelpSection(
                "SEARCH",
                listOf(
                    HelpItem("SIEVE", "Searches for a headword."),
                    HelpItem("SIEVE SCREEN", "Searches a headword and words in its description."),
                    HelpItem(" SCREEN LARGE", "A leading space searches descriptions only."),
                    HelpItem("S.EVE", "A dot represents one unknown character."),
                    HelpItem("SIE*", "An asterisk represents any sequence of characters."),
                    HelpItem("SIEVE+", "A final + shows up to 100 results."),
                    HelpItem("# or #15", "Shows the latest 10 or 15 entries (up to 500).", "#"),
                ),
            ),
            HelpSection(
                "LINKS AND ENTRIES",
                listOf(
                    HelpItem("@RIBNICA", "Creates a link to another headword in a description."),
                    HelpItem("HEADWORD DESCRIPTION +", "Enter it in search and press + to add an entry quickly."),
                    HelpItem("SEND / RECEIVE", "Send your changes or receive the next database update."),
                ),
            ),
            HelpSection(
                "DATA",
                listOf(
                    HelpItem("#RMDUP", "Removes duplicate entries."),
                    HelpItem("#RMHIS", "Removes local change history."),
                    HelpItem("#BACKUP or #BA", "Creates a backup.", "#BACKUP"),
                    HelpItem("#RESTORE or #RE", "Restores a backup.", "#RESTORE"),
                    HelpItem("#RMALL", "Permanently clears the database – create a backup first."),
                    HelpItem("#RESTOREALL or #RA", "Restores the original database and removes local changes.", "#RESTOREALL"),
                    HelpItem("#RMBACKUP or #RMBA", "Removes the backup.", "#RMBACKUP"),
                ),
            ),
            HelpSection(
                "APPEARANCE",
                listOf(
                    HelpItem("#COLOR DEFAULT", "Sets the default PURPLE theme."),
                    HelpItem("#COLOR PURPLE", "Also available: YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY and DARK."),
                    HelpItem("#COLOR #FF0000", "Sets a custom theme color in #RRGGBB format."),
                    HelpItem("#CURSOR AUTO", "Automatically adjusts the cursor color to the theme brightness."),
                    HelpItem("#CURSOR WHITE", "Also accepts PURPLE, YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY, DARK, WHITE and BLACK."),
                    HelpItem("#CURSOR #FFFFFF", "Sets a custom cursor color in #RRGGBB format."),
                    HelpItem("?", "Opens this help."),
                ),
            ),
            HelpSection(
                "UPDATES",
                listOf(
                    HelpItem("#UPDON / #UPDOFF", "Enables or disables the update check when the app starts.", "#UPDON"),
                    HelpItem("#RESETUPDATES", "Resets update state without deleting the database or user entries."),
                ),
            ),
            HelpSection(
                "DESCRIPTION USE",
                listOf(
                    HelpItem("SHORT TAP", "Opens @HEADWORD links when the description contains them."),
                    HelpItem("LONG PRESS", "Copies the complete description to the clipboard."),
                ),
            ),
            HelpSection(
                "ADS",
                listOf(
                    HelpItem("PRIVACY SETTINGS", "Opens ad consent choices when they are available."),
                ),
            ),
        ),
        desktopSection = HelpSection(
            "DESKTOP VERSION",
            listOf(
                HelpItem("#DEFDIR", "Opens the application data directory."),
            ),
        ),
        updateAvailableMessage = "A data update is available. Tap Receive changes.",
        updateNotAvailableMessage = "No updates available at this time.",
        updatesEnabledMessage = "Update notifications are enabled.",
        updatesDisabledMessage = "Update notifications are disabled.",
        unknownColorMessage = "Unknown color. Use a theme name or #RRGGBB, for example PURPLE or #FF0000.",
        colorChangedMessage = { color -> "Color theme: $color" },
        themeHintMessage = "Available: DEFAULT, PURPLE, YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY, DARK. Custom color example: #COLOR #FF0000.",
        unknownCursorColorMessage = "Unknown cursor color. Use AUTO, a color name or #RRGGBB.",
        cursorChangedMessage = { color -> "Cursor color: $color" },
        cursorHintMessage = "Available: AUTO, PURPLE, YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY, DARK, WHITE, BLACK or #RRGGBB.",
        resetUpdatesResetMessage = "Update state reset. The database and user entries were not changed.",
    )

    // Slovenian texts. Sections and items appear in the same order and number as in the English
    // branch, and the third HelpItem arguments are the same command strings ("#", "#BACKUP",
    // "#RESTORE", "#RESTOREALL", "#RMBACKUP", "#UPDON"). Only the joining word changes, from "or"
    // to "ali". Commands and color names are left in English here too, since they are typed input,
    // not prose. The accepted color lists in themeHintMessage, cursorHintMessage and the VIDEZ
    // section repeat the English ones word for word. A change to the accepted names has to be made
    // in both branches and in each of those places. updateAvailable(42) gives "Posodabljam… 42 %".
    AppLanguage.SLOVENIAN -> LocalizedText(
        appTitle = "Ugankarski Asistent",
        searchInputLabel = "Iskanje....",
        searchInputHint = "Počisti iskanje",
        searchButton = "Išči",
        updateAvailable = { percent -> "Posodabljam… $percent %" },
        sendChanges = "Pošlji spremembe",
        receiveChanges = "Prejmi spremembe",
        addEntry = "Dodaj vnos",
        help = "Iskanje poteka",
        delete = "Izbriši",
        edit = "Uredi",
        author = "ANovak, 2022/26",
        helpTitle = "Pomoč",
        ok = "V redu",
        deleteEntryTitle = "Izbrišem vnos?",
        cancel = "Prekliči",
        sendChangesTitle = "Posreduj spremembe",
        sendChangesConfirmation = "Ali želite poslati spremembe na strežnik?",
        updateServerConnectionFailed = "Povezave s strežnikom ni bilo mogoče vzpostaviti. Poskusite znova pozneje.",
        updateDataInvalid = "Podatki za posodobitev niso veljavni.",
        resetUpdatesTitle = "Popravek posodobitev",
        resetUpdatesConfirmation = "Stanje posodobitev ni usklajeno. Ali ga želite ponastaviti in znova preveriti?",
        resetUpdatesDone = "Stanje posodobitev je bilo ponastavljeno. Preverjanje posodobitev je bilo ponovljeno.",
        resetUpdatesUnavailable = "Popravka posodobitev ni mogoče izvesti.",
        resetUpdatesFailed = "Popravka posodobitev ni uspela.",
        yes = "Da",
        no = "Ne",
        commandConfirmationTitle = "Potrditev ukaza",
        commandConfirmation = { command -> "Ali želite izvesti $command?" },
        linkSelectionTitle = "Izberite povezavo",
        addEntryTitle = "Dodaj vnos",
        editEntryTitle = "Uredi vnos",
        word = "Geslo",
        description = "Opis",
        save = "Shrani",
        searchFooter = "? = POMOČ",
        descriptionCopied = "Opis je kopiran v odložišče.",
        duplicateEntryError = "Vnos z enakim geslom in opisom že obstaja.",
        privacyButton = "Nastavitve zasebnosti",
        purchaseOption = "Kupi osebno različico",
        helpText = "Geslo in opis loči presledek. Iskanje po opisu vedno pričnemo " +
            "s presledkom, nato navedemo besedo ali več besed opisa.",
        helpSections = listOf(
            HelpSection(
                "ISKANJE",
                listOf(
                    HelpItem("REŠETO", "Poišče geslo."),
                    HelpItem("REŠETO SITO", "Poišče geslo in besede v opisu."),
                    HelpItem(" SITO VELIKO", "Presledek na začetku poišče samo po opisu."),
                    HelpItem("RE.E.O", "Pika predstavlja eno neznano črko."),
                    HelpItem("RE*", "Zvezdica predstavlja poljuben niz znakov."),
                    HelpItem("REŠETO+", "Znak + prikaže do 100 zadetkov."),
                    HelpItem("# ali #15", "Prikaže zadnjih 10 oziroma 15 vnosov (največ 500).", "#"),
                ),
            ),
            HelpSection(
                "POVEZAVE IN VNOSI",
                listOf(
                    HelpItem("@RIBNICA", "V opisu ustvari povezavo na drugo geslo."),
                    HelpItem("GESLO OPIS +", "Vnesite v iskanje in pritisnite + za hiter nov vnos."),
                    HelpItem("POŠLJI / PREJMI", "Pošljite svoje spremembe ali prejmite naslednjo posodobitev baze."),
                ),
            ),
            HelpSection(
                "PODATKI",
                listOf(
                    HelpItem("#RMDUP", "Odstrani podvojene vnose."),
                    HelpItem("#RMHIS", "Izbriše zgodovino lokalnih sprememb."),
                    HelpItem("#BACKUP ali #BA", "Ustvari varnostno kopijo.", "#BACKUP"),
                    HelpItem("#RESTORE ali #RE", "Obnovi varnostno kopijo.", "#RESTORE"),
                    HelpItem("#RMALL", "Nepovratno izprazni bazo – prej ustvarite kopijo."),
                    HelpItem("#RESTOREALL ali #RA", "Obnovi originalno bazo in odstrani lokalne spremembe.", "#RESTOREALL"),
                    HelpItem("#RMBACKUP ali #RMBA", "Odstrani varnostno kopijo.", "#RMBACKUP"),
                ),
            ),
            HelpSection(
                "VIDEZ",
                listOf(
                    HelpItem("#COLOR DEFAULT", "Nastavi privzeto temo PURPLE."),
                    HelpItem("#COLOR PURPLE", "Na voljo so tudi YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY in DARK."),
                    HelpItem("#COLOR #FF0000", "Nastavi poljubno barvo teme v obliki #RRGGBB."),
                    HelpItem("#CURSOR AUTO", "Barvo kurzorja samodejno prilagodi svetlosti teme."),
                    HelpItem("#CURSOR WHITE", "Sprejme tudi imena PURPLE, YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY, DARK, WHITE in BLACK."),
                    HelpItem("#CURSOR #FFFFFF", "Nastavi poljubno barvo kurzorja v obliki #RRGGBB."),
                    HelpItem("?", "Odpre to pomoč."),
                ),
            ),
            HelpSection(
                "POSODOBITVE",
                listOf(
                    HelpItem("#UPDON / #UPDOFF", "Vključi oziroma izključi preverjanje posodobitev ob zagonu.", "#UPDON"),
                    HelpItem("#RESETUPDATES", "Ponastavi stanje posodobitev brez brisanja baze ali uporabniških vnosov."),
                ),
            ),
            HelpSection(
                "UPORABA OPISOV",
                listOf(
                    HelpItem("KRATEK DOTIK", "Odpre povezave @GESLO, če jih opis vsebuje."),
                    HelpItem("DOLGI PRITISK", "Kopira celoten opis v odložišče."),
                ),
            ),
            HelpSection(
                "OGLASI",
                listOf(
                    HelpItem("NASTAVITVE ZASEBNOSTI", "Odpre možnosti soglasja za oglase, ko so na voljo."),
                ),
            ),
        ),
        desktopSection = HelpSection(
            "NAMIZNA RAZLIČICA",
            listOf(
                HelpItem("#DEFDIR", "Odpre mapo s podatki aplikacije."),
            ),
        ),
        updateAvailableMessage = "Na voljo je posodobitev podatkov. Pritisnite Prejmi spremembe.",
        updateNotAvailableMessage = "Trenutno ni posodobitev.",
        updatesEnabledMessage = "Obvestila o posodobitvah so vključena.",
        updatesDisabledMessage = "Obvestila o posodobitvah so izključena.",
        unknownColorMessage = "Neznana barva. Uporabi ime teme ali zapis #RRGGBB, na primer PURPLE ali #FF0000.",
        colorChangedMessage = { color -> "Barvna tema: $color" },
        themeHintMessage = "Na voljo: DEFAULT, PURPLE, YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY, DARK. Primer poljubne barve: #COLOR #FF0000.",
        unknownCursorColorMessage = "Neznana barva kurzorja. Uporabi AUTO, ime barve ali zapis #RRGGBB.",
        cursorChangedMessage = { color -> "Barva kurzorja: $color" },
        cursorHintMessage = "Na voljo: AUTO, PURPLE, YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY, DARK, WHITE, BLACK ali #RRGGBB.",
        resetUpdatesResetMessage = "Stanje posodobitev je ponastavljeno. Baza in uporabniški vnosi niso bili spremenjeni.",
    )
}
