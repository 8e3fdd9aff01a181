/*
 * Supplies all on-screen wording for the app in English or Slovenian, so presentation code can
 * read labels, prompts, messages and help content from one object instead of embedding literals.
 * The data class defines the set of entries, and localizedText fills every one of them for the
 * requested AppLanguage. Most entries are plain strings, a few are formatter functions applied to
 * a runtime value, and the help screen is built from nested HelpSection and HelpItem values.
 * Nothing here keeps state or depends on call order.
 */
package com.draratec.ua5.presentation

/**
 * Holds one set of user-facing text. Every field is required and has no default, so adding a
 * field means supplying it in each branch of localizedText, or the constructor calls stop
 * compiling. Function-typed entries (updatingProgress, runCommand, colorThemeChanged and
 * cursorThemeChanged) build their text from an argument passed at call time, so each language can
 * place the percent, command or color name where its own word order needs it. As a data class,
 * equals and hashCode compare those functions by reference, so two instances with identical
 * wording but separately created lambdas are not equal. desktopHelpSection is not part of
 * helpSections, so code that reads only helpSections will not show it.
 */
data class LocalizedText(
    val appTitle: String,
    val searchPlaceholder: String,
    val clearSearch: String,
    val search: String,
    val updatingProgress: (Int) -> String,
    val sendChanges: String,
    val receiveChanges: String,
    val addEntry: String,
    val searchInProgress: String,
    val delete: String,
    val edit: String,
    val footer: String,
    val help: String,
    val ok: String,
    val deleteEntryQuestion: String,
    val cancel: String,
    val forwardChanges: String,
    val sendChangesQuestion: String,
    val serverUnavailable: String,
    val updateDataInvalid: String,
    val updateRepairTitle: String,
    val updateRepairQuestion: String,
    val updateRepairCompleted: String,
    val updateRepairUnavailable: String,
    val updateRepairFailed: String,
    val yes: String,
    val no: String,
    val commandConfirmation: String,
    val runCommand: (String) -> String,
    val selectLink: String,
    val addEntryTitle: String,
    val editEntryTitle: String,
    val headword: String,
    val description: String,
    val save: String,
    val helpHint: String,
    val descriptionCopied: String,
    val duplicateEntryMessage: String,
    val privacyChoices: String,
    val buyPersonalVersion: String,
    val helpIntro: String,
    val helpSections: List<HelpSection>,
    val desktopHelpSection: HelpSection,
    val updateAvailable: String,
    val noUpdatesAvailable: String,
    val updateNotificationsEnabled: String,
    val updateNotificationsDisabled: String,
    val unknownColorMessage: String,
    val colorThemeChanged: (String) -> String,
    val colorHelpMessage: String,
    val unknownCursorMessage: String,
    val cursorThemeChanged: (String) -> String,
    val cursorHelpMessage: String,
    val resetUpdatesCompleted: String,
)

/**
 * Picks the wording set with a when expression that has no else branch, so it compiles only while
 * the ENGLISH and SLOVENIAN branches cover every AppLanguage value, and a new language value must
 * get a full branch here. Nothing is cached, so each call builds a new LocalizedText with its
 * lists and help items. Both branches give the same footer text and seven help sections in the
 * same order. The internal modifier limits callers to the same module.
 */
internal fun localizedText(language: AppLanguage): LocalizedText = when (language) {
    // English texts. The third HelpItem argument appears only on items whose first text lists more
    // than one form ("# or #15" gives "#", "#BACKUP or #BA" gives "#BACKUP", "#UPDON / #UPDOFF"
    // gives "#UPDON"). Single-form items such as "#RMDUP" or "#RMALL" omit it. Keep that pairing
    // when adding or editing items. The leading space in " SCREEN LARGE" is deliberate: the item
    // itself says a leading space limits the search to descriptions, so trimming it would make the
    // example contradict its own text. Commands, and the color and cursor names after #COLOR and
    // #CURSOR, stay in English because they are the literal words typed. Function fields fill in
    // the runtime value, so updatingProgress(42) gives "Updating… 42 %" and
    // runCommand("#RMALL") gives "Do you want to run #RMALL?".
    AppLanguage.ENGLISH -> LocalizedText(
        appTitle = "Crossword Assistant",
        searchPlaceholder = "Search....",
        clearSearch = "Clear search",
        search = "Search",
        updatingProgress = { percent -> "Updating… $percent %" },
        sendChanges = "Send changes",
        receiveChanges = "Receive changes",
        addEntry = "Add entry",
        searchInProgress = "Searching",
        delete = "Delete",
        edit = "Edit",
        footer = "ANovak, 2022/26",
        help = "Help",
        ok = "OK",
        deleteEntryQuestion = "Delete entry?",
        cancel = "Cancel",
        forwardChanges = "Send changes",
        sendChangesQuestion = "Do you want to send changes to the server?",
        serverUnavailable = "Could not connect to the server. Please try again later.",
        updateDataInvalid = "The update data is invalid.",
        updateRepairTitle = "Repair updates",
        updateRepairQuestion = "The update state is inconsistent. Would you like to reset it and check for updates again?",
        updateRepairCompleted = "The update state was reset. Updates were checked again.",
        updateRepairUnavailable = "Update repair is not available.",
        updateRepairFailed = "Update repair failed.",
        yes = "Yes",
        no = "No",
        commandConfirmation = "Confirm command",
        runCommand = { command -> "Do you want to run $command?" },
        selectLink = "Select link",
        addEntryTitle = "Add entry",
        editEntryTitle = "Edit entry",
        headword = "Headword",
        description = "Description",
        save = "Save",
        helpHint = "? = HELP",
        descriptionCopied = "Description copied to clipboard.",
        duplicateEntryMessage = "An entry with the same headword and description already exists.",
        privacyChoices = "Privacy settings",
        buyPersonalVersion = "Buy the personal version",
        helpIntro = "Separate a headword and description with a space. " +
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
        desktopHelpSection = HelpSection(
            "DESKTOP VERSION",
            listOf(
                HelpItem("#DEFDIR", "Opens the application data directory."),
            ),
        ),
        updateAvailable = "A data update is available. Tap Receive changes.",
        noUpdatesAvailable = "No updates available at this time.",
        updateNotificationsEnabled = "Update notifications are enabled.",
        updateNotificationsDisabled = "Update notifications are disabled.",
        unknownColorMessage = "Unknown color. Use a theme name or #RRGGBB, for example PURPLE or #FF0000.",
        colorThemeChanged = { color -> "Color theme: $color" },
        colorHelpMessage = "Available: DEFAULT, PURPLE, YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY, DARK. Custom color example: #COLOR #FF0000.",
        unknownCursorMessage = "Unknown cursor color. Use AUTO, a color name or #RRGGBB.",
        cursorThemeChanged = { color -> "Cursor color: $color" },
        cursorHelpMessage = "Available: AUTO, PURPLE, YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY, DARK, WHITE, BLACK or #RRGGBB.",
        resetUpdatesCompleted = "Update state reset. The database and user entries were not changed.",
    )

    // Slovenian texts. Sections and items appear in the same order and number as in the English
    // branch, and the third HelpItem arguments are the same command strings ("#", "#BACKUP",
    // "#RESTORE", "#RESTOREALL", "#RMBACKUP", "#UPDON"). Only the joining word changes, from "or"
    // to "ali". Commands and color names are left in English here too, since they are typed input,
    // not prose. The accepted color lists in colorHelpMessage, cursorHelpMessage and the VIDEZ
    // section repeat the English ones word for word. A change to the accepted names has to be made
    // in both branches and in each of those places. updatingProgress(42) gives "Posodabljam… 42 %".
    AppLanguage.SLOVENIAN -> LocalizedText(
        appTitle = "Ugankarski Asistent",
        searchPlaceholder = "Iskanje....",
        clearSearch = "Počisti iskanje",
        search = "Išči",
        updatingProgress = { percent -> "Posodabljam… $percent %" },
        sendChanges = "Pošlji spremembe",
        receiveChanges = "Prejmi spremembe",
        addEntry = "Dodaj vnos",
        searchInProgress = "Iskanje poteka",
        delete = "Izbriši",
        edit = "Uredi",
        footer = "ANovak, 2022/26",
        help = "Pomoč",
        ok = "V redu",
        deleteEntryQuestion = "Izbrišem vnos?",
        cancel = "Prekliči",
        forwardChanges = "Posreduj spremembe",
        sendChangesQuestion = "Ali želite poslati spremembe na strežnik?",
        serverUnavailable = "Povezave s strežnikom ni bilo mogoče vzpostaviti. Poskusite znova pozneje.",
        updateDataInvalid = "Podatki za posodobitev niso veljavni.",
        updateRepairTitle = "Popravek posodobitev",
        updateRepairQuestion = "Stanje posodobitev ni usklajeno. Ali ga želite ponastaviti in znova preveriti?",
        updateRepairCompleted = "Stanje posodobitev je bilo ponastavljeno. Preverjanje posodobitev je bilo ponovljeno.",
        updateRepairUnavailable = "Popravka posodobitev ni mogoče izvesti.",
        updateRepairFailed = "Popravka posodobitev ni uspela.",
        yes = "Da",
        no = "Ne",
        commandConfirmation = "Potrditev ukaza",
        runCommand = { command -> "Ali želite izvesti $command?" },
        selectLink = "Izberite povezavo",
        addEntryTitle = "Dodaj vnos",
        editEntryTitle = "Uredi vnos",
        headword = "Geslo",
        description = "Opis",
        save = "Shrani",
        helpHint = "? = POMOČ",
        descriptionCopied = "Opis je kopiran v odložišče.",
        duplicateEntryMessage = "Vnos z enakim geslom in opisom že obstaja.",
        privacyChoices = "Nastavitve zasebnosti",
        buyPersonalVersion = "Kupi osebno različico",
        helpIntro = "Geslo in opis loči presledek. Iskanje po opisu vedno pričnemo " +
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
        desktopHelpSection = HelpSection(
            "NAMIZNA RAZLIČICA",
            listOf(
                HelpItem("#DEFDIR", "Odpre mapo s podatki aplikacije."),
            ),
        ),
        updateAvailable = "Na voljo je posodobitev podatkov. Pritisnite Prejmi spremembe.",
        noUpdatesAvailable = "Trenutno ni posodobitev.",
        updateNotificationsEnabled = "Obvestila o posodobitvah so vključena.",
        updateNotificationsDisabled = "Obvestila o posodobitvah so izključena.",
        unknownColorMessage = "Neznana barva. Uporabi ime teme ali zapis #RRGGBB, na primer PURPLE ali #FF0000.",
        colorThemeChanged = { color -> "Barvna tema: $color" },
        colorHelpMessage = "Na voljo: DEFAULT, PURPLE, YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY, DARK. Primer poljubne barve: #COLOR #FF0000.",
        unknownCursorMessage = "Neznana barva kurzorja. Uporabi AUTO, ime barve ali zapis #RRGGBB.",
        cursorThemeChanged = { color -> "Barva kurzorja: $color" },
        cursorHelpMessage = "Na voljo: AUTO, PURPLE, YELLOW, BLUE, GREEN, RED, ORANGE, PINK, GRAY, DARK, WHITE, BLACK ali #RRGGBB.",
        resetUpdatesCompleted = "Stanje posodobitev je ponastavljeno. Baza in uporabniški vnosi niso bili spremenjeni.",
    )
}
