/*
 * Boots a JavaFX desktop application: start wraps the primary stage in a Form and raises the
 * appstart event, which runs ResumableSub_AppStart as a state machine that pauses at each Sleep
 * and continues later. Startup shows a fading splash window, restores the saved window size and
 * position from a key-value settings store, and creates a pages manager. It then reads
 * command-line arguments that can delete the database or skip the asset copy, before opening
 * SQLite and creating its table. The static fields are process-wide state filled by
 * _process_globals and AppStart. The mainform handlers forward window events to the b4xPages
 * manager and save window geometry on close.
 */
package com.draratec.ua5;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.objects.Form;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;

import b4j.example.cssutils;
import b4j.example.dateutils;

import javafx.application.Application;
import javafx.scene.Node;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class main extends Application {

	/**
	 * Keeps every local of AppStart as a field so values survive across returns; resume loops over
	 * state, each case sets the next state and breaks, or returns after Common.Sleep so the
	 * runtime resumes it later at the saved state.
	 */
	public static class ResumableSub_AppStart extends BA.ResumableSub {
		public ResumableSub_AppStart(main parent, Form form, String[] args) {
			this.parent = parent;
			this.form = form;
			this.args = args;
		}
		main parent;
		Form form;
		String[] args;
		/**
		 * Loop index; step6 and limit6 hold the step and inclusive upper bound of the argument
		 * loop set up in case 16.
		 */
		int i;
		int step6;
		int limit6;
		Form splash;
		JFX fx;
		String logoPng;
		b4xpagesmanager pagesManager;
		/**
		 * When true, case 32 deletes the database file from the default folder before it is
		 * opened.
		 */
		boolean removeDb;
		/**
		 * When true, case 36 skips the existence check and asset copy, so the database is opened
		 * without the bundled copy.
		 */
		boolean noDb;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

			while (true) {
				try {
					switch (state) {
						case -1:
							return;

						case 0:
							// C
							this.state = 1;
							;
							i = 0;
							// The starter goes first because the database name, language and data
							// folder all come from its translator.
							starter._service_create();
							main._dbname = starter._translator._getdatabasename("database.db");
							main._language = starter._translator._getlanguage();
							main.dataFolder = starter._translator._getdatafolder();
							main.mainForm = form;
							;
							if (true)
								break;

						case 1:
							// if
							this.state = 6;
							// A non-empty folder name from the translator goes to case 3,
							// otherwise case 5 passes an empty name to SetDataFolder.
							if (!main.dataFolder.equals("")) {
								this.state = 3;
							} else {
								this.state = 5;
							}
							;
							if (true)
								break;

						case 3:
							// C
							this.state = 6;
							main.xui.SetDataFolder("" + main.dataFolder);
							;
							if (true)
								break;

						case 5:
							// C
							this.state = 6;
							main.xui.SetDataFolder("");
							;
							if (true)
								break;

						case 6:
							// C
							this.state = 7;
							// The settings file lives in xui's default folder, so it is opened
							// only after SetDataFolder has run in case 3 or 5.
							main._settings._initialize(ba, main.xui.getDefaultFolder(), "nastavitve.db");
							;

							splash = new Form();
							fx = new JFX();
							// A 300 by 300 transparent form with a transparent background lets
							// only the logo image show as the splash.
							splash.Initialize(ba, "", 300, 300);
							;
							splash.SetFormStyle("TRANSPARENT");
							;
							splash.setBackColor(fx.Colors.Transparent);

							;
							if (true)
								break;

						case 7:
							// if
							this.state = 12;
							// An empty data folder name selects logo.png; any other name selects
							// logoen.png.
							if (main.dataFolder.equals("")) {
								this.state = 9;
							} else {
								this.state = 11;
							}
							;
							if (true)
								break;

						case 9:
							// C
							this.state = 12;
							logoPng = "logo.png";
							;
							if (true)
								break;

						case 11:
							// C
							this.state = 12;
							logoPng = "logoen.png";
							;
							if (true)
								break;

						case 12:
							// C
							this.state = 13;
							main.cssUtils._setbackgroundimage((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper
									.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),
											((Node) (splash.getRootPane().getObject()))),
									Common.File.getDirAssets(), logoPng);
							;

							splash.Show();
							// Starts fully transparent and fades in over 500 ms; the Sleep of the
							// same length hands control back, and resume continues at case 56.
							splash.getRootPane().setAlpha(0);
							splash.getRootPane().SetAlphaAnimated(500, 1);
							;
							Common.Sleep(ba, this, 500);
							this.state = 56;
							return;
						case 56:
							// C
							this.state = 13;
							;
							// Holds the splash for 1500 ms; case 57 then fades it out over 1000 ms
							// and case 58 closes it.
							Common.Sleep(ba, this, 1500);
							this.state = 57;
							return;

						case 13:
							// C
							this.state = 27;
							// With no arguments the state stays 27 and the loop is skipped.
							if (args.length > 0) {
								this.state = 15;
							}
							;
							if (true)
								break;

						case 15:
							// C
							this.state = 16;
							;
							;
							if (true)
								break;

						case 16:
							// for
							this.state = 26;
							step6 = 1;
							// Emulates a counted for loop: with 3 arguments step6 is 1 and limit6
							// is 2, so case 60 sends i = 0, 1, 2 to case 18 and i = 3 exits to
							// case 26.
							limit6 = args.length - 1;
							i = 0;

							this.state = 60;
							if (true)
								break;

						case 18:
							// if
							this.state = 19;
							// Each argument is tested in turn; a match sets removeDb here, and the
							// test in case 22 sets noDb.
							if (args[i].equals("")) {
								this.state = 21;
								;
							}
							;
							;
							if (true)
								break;

						case 19:
							// C
							this.state = 22;
							;
							;
							if (true)
								break;

						case 21:
							// C
							this.state = 22;
							removeDb = true;
							;
							if (true)
								break;

						case 22:
							// if
							this.state = 25;
							if (args[i].equals("")) {
								this.state = 24;
							}
							;
							;
							if (true)
								break;

						case 24:
							// C
							this.state = 25;
							noDb = true;
							;
							if (true)
								break;

						case 25:
							// C
							this.state = 61;
							;
							;
							if (true)
								break;

						case 26:
							// C
							this.state = 27;
							;
							;
							if (true)
								break;

						case 27:
							// C
							this.state = 36;
							// Cases 27 to 35 act as a guarded block: an exception during the
							// delete jumps to case 35, which logs and continues at case 36 so
							// startup goes on.
							this.catchState = 35;
							this.state = 29;
							;
							;
							if (true)
								break;

						case 29:
							// C
							this.state = 30;
							this.catchState = 35;
							;
							;
							if (true)
								break;

						case 30:
							// if
							this.state = 33;
							if (removeDb) {
								this.state = 32;
							}
							;
							;
							if (true)
								break;

						case 32:
							// C
							this.state = 33;
							// After this delete, unless noDb is set, cases 39 to 44 copy a fresh
							// database from the assets.
							Common.File.Delete(main.xui.getDefaultFolder(), main._dbname);
							Common.LogImpl("", "Datoteka " + main._dbname + " je odstranjena",
									0);
							;
							if (true)
								break;

						case 33:
							// C
							this.state = 36;
							;
							;
							if (true)
								break;

						case 35:
							// C
							this.state = 36;
							this.catchState = 0;
							Common.LogImpl("", "Napaka pri odstranjevanju datoteke" + main._dbname,
									0);
							;
							if (true)
								break;

						case 36:
							// C
							this.state = 49;
							this.catchState = 0;
							;
							;
							if (!noDb) {
								this.state = 38;
								;
							}
							;
							if (true)
								break;

						case 38:
							// C
							this.state = 39;
							;
							;
							if (true)
								break;

						case 39:
							// if
							this.state = 48;
							// Copies the bundled database only when the file is missing, so an
							// existing database with its rows is kept.
							if (!Common.File.Exists(main.xui.getDefaultFolder(), main._dbname)) {
								this.state = 41;
							}
							;
							if (true)
								break;

						case 41:
							// C
							this.state = 42;
							;
							;
							if (true)
								break;

						case 42:
							// C
							this.state = 47;
							// A failed copy goes to case 46, which logs and still proceeds to open
							// the database in case 49.
							this.catchState = 46;
							this.state = 44;
							;
							;
							if (true)
								break;

						case 44:
							// C
							this.state = 47;
							this.catchState = 46;
							Common.File.Copy(Common.File.getDirAssets(), main._dbname, main.xui.getDefaultFolder(),
									main._dbname);
							;
							if (true)
								break;

						case 46:
							// C
							this.state = 47;
							this.catchState = 0;
							Common.LogImpl("", "Napaka pri kopiranju", 0);
							;
							if (true)
								break;

						case 47:
							// C
							this.state = 48;
							this.catchState = 0;
							;
							;
							if (true)
								break;

						case 48:
							// C
							this.state = 49;
							;
							;
							if (true)
								break;

						case 49:
							// C
							this.state = 50;
							// Passing true lets SQLite create an empty file when none exists, for
							// example when noDb skipped the copy or the copy failed.
							main._db.InitializeSQLite(main.xui.getDefaultFolder(), main._dbname,
									true);
							;
							if (true)
								break;

						case 50:
							// C
							this.state = 55;
							this.catchState = 54;
							this.state = 52;
							;
							;
							if (true)
								break;

						case 52:
							// C
							this.state = 55;
							this.catchState = 54;
							// The table is created only if absent, so repeated starts keep
							// existing rows; an SQL error jumps to case 54 and is only logged.
							main._db.ExecNonQuery(

									"CREATE TABLE if not exists gesla  ('id' INTEGER PRIMARY KEY AUTOINCREMENT Not Null, 'geslo' TEXT, 'opis' TEXT)");
							;
							if (true)
								break;

						case 54:
							// C
							this.state = 55;
							this.catchState = 0;
							Common.LogImpl("", "Napaka pri poganjanju SQL zapisa", 0);
							;
							if (true)
								break;

						case 55:
							// C
							this.state = -1;
							this.catchState = 0;
							;
							// A final zero-length Sleep yields once more before case 62 ends the
							// sub at state -1.
							Common.Sleep(ba, this, 0);
							this.state = 62;
							return;

						case 57:
							// C
							this.state = 13;
							splash.getRootPane().SetAlphaAnimated(1000, 0);
							Common.Sleep(ba, this, 1000);
							this.state = 58;
							return;
						case 58:
							// C
							this.state = 13;
							// Restores the window geometry written by _mainform_closerequest,
							// passing defaults of 800, 600, 0 and 0 to _getsetting.
							splash.Close();
							main.mainForm.setWindowWidth(BA.ObjectToNumber(
									main._settings._getsetting("WindowWidth", 800)));

							main.mainForm.setWindowHeight(BA.ObjectToNumber(
									main._settings._getsetting("WindowHeight", 600)));

							main.mainForm.setWindowLeft(BA.ObjectToNumber(
									main._settings._getsetting("WindowLeft", 0)));

							main.mainForm.setWindowTop(BA.ObjectToNumber(
									main._settings._getsetting("WindowTop", 0)));

							main.mainForm.Show();

							;
							Common.Sleep(ba, this, 0);
							this.state = 59;
							return;

						case 59:
							// C
							this.state = 13;
							;

							// The pages manager is created only after the main form is shown; the
							// flags are cleared here so the argument loop at state 13 starts from
							// false.
							pagesManager = new b4xpagesmanager();
							pagesManager._initialize(ba, main.mainForm);

							removeDb = false;
							noDb = false;
							;
							if (true)
								break;

						case 60:
							// C
							this.state = 26;
							// Covers both step signs; with step6 fixed at 1 only the first half
							// applies.
							if ((step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6))
								this.state = 18;
							;
							;
							if (true)
								break;

						case 61:
							// C
							this.state = 60;
							// Advances the index after case 25 finishes one argument, then case 60
							// retests the bound.
							i = i + step6;
							;
							if (true)
								break;

						case 62:
							// C
							this.state = -1;
							;
							if (true)
								break;

					}
				} catch (Exception e) {
					// With catchState 0 the exception leaves resume; otherwise execution jumps to
					// the handler case and the exception is stored on ba.
					if (this.catchState == 0)
						throw e;
					this.state = this.catchState;
					ba.setLastException(e);
				}
			}
		}

	}

	public static main mostCurrent = new main();
	public static BA ba = new FxBA("com.draratec.ua5", "com.draratec.ua5.main", null);

	// Registers the event subs; under the debug shell also raises SHELL and CREATE.
	static {
		ba.loadHtSubs(main.class);
		if (ba.getClass().getName().endsWith("ShellBA")) {
			ba.raiseEvent2(null, true, "SHELL", false);
			ba.raiseEvent2(null, true, "CREATE", true, "com.draratec.ua5.main", ba);
		}
	}

	public static anywheresoftware.b4a.keywords.Common __c = null;
	public static anywheresoftware.b4j.objects.Form mainForm = null;
	public static SQL _db = null;
	public static B4XViewWrapper.XUI xui = null;
	public static com.draratec.ua5.keyvaluestore _settings = null;
	public static String dataFolder = "";
	public static String _dbname = "";
	public static String _language = "";
	public static cssutils cssUtils = null;
	public static dateutils dateUtils = null;
	public static com.draratec.ua5.starter starterModule = null;
	public static com.draratec.ua5.b4xpages b4xPages = null;
	public static com.draratec.ua5.b4xcollections b4xCollections = null;
	public static com.draratec.ua5.httputils2service httpUtils2Service = null;
	public static com.draratec.ua5.xuiviewsutils xuiViewsUtils = null;

	public static Class<?> getObject() {
		return main.class;
	}

	public static void main(String[] args) {
		launch(args);
	}

	/**
	 * Sets display density from the primary screen DPI and runs process globals before any form is
	 * built; any throwable here is printed and ends the process with exit code 1.
	 */
	public void start(Stage stage) {
		try {
			FxBA.application = this;
			anywheresoftware.b4a.keywords.Common.setDensity(Screen.getPrimary().getDpi());
			anywheresoftware.b4a.keywords.Common.LogDebug("Program started.");
			initializeProcessGlobals();
			anywheresoftware.b4j.objects.Form form = new anywheresoftware.b4j.objects.Form();
			form.initWithStage(ba, stage, 800.0, 600.0);
			// The raw command-line parameters become the args array of AppStart.
			ba.raiseEvent(null, "appstart", form, getParameters().getRaw().toArray(new String[0]));
		} catch (Throwable t) {
			BA.printException(t, true);
			System.exit(1);
		}
	}

	public static void _appstart(anywheresoftware.b4j.objects.Form form, String[] args) throws Exception {
		// Parent is null because the sub uses only static fields of main; resume runs
		// synchronously until the first Sleep and then returns, leaving the rest to later
		// resumptions.
		new ResumableSub_AppStart(null, form, args).resume(ba, null);
	}

	public static void _sp_animationcompleted() throws Exception {

	}

	public static String _mainform_closed() throws Exception {
		// Returns early until b4xPages has an initialized manager, since window events can arrive
		// before it exists.
		if (b4xPages._manager.IsInitialized() == false)
			return "";
		b4xPages._manager._mainform_closed();
		return "";
	}

	public static String _mainform_closerequest(anywheresoftware.b4j.objects.NodeWrapper.ConcreteEventWrapper Event)
			throws Exception {
		if (b4xPages._manager.IsInitialized() == false)
			return "";
		b4xPages._manager._mainform_closerequest(Event);
		// Saves the geometry after the manager has handled the request; AppStart reads these four
		// keys back on the next launch.
		_settings._setsetting("WindowLeft", mainForm.getWindowLeft());
		_settings._setsetting("WindowTop", mainForm.getWindowTop());
		_settings._setsetting("WindowWidth", mainForm.getWindowWidth());
		_settings._setsetting("WindowHeight", mainForm.getWindowHeight());
		return "";
	}

	public static String _mainform_focuschanged(boolean HasFocus) throws Exception {
		if (b4xPages._manager.IsInitialized() == false)
			return "";
		b4xPages._manager._mainform_focuschanged(HasFocus);
		return "";
	}

	public static String _mainform_iconifiedchanged(boolean Iconified) throws Exception {
		if (b4xPages._manager.IsInitialized() == false)
			return "";
		b4xPages._manager._mainform_iconifiedchanged(Iconified);
		return "";
	}

	public static String _mainform_resize(double Width, double Height) throws Exception {
		if (b4xPages._manager.IsInitialized() == false)
			return "";
		b4xPages._manager._mainform_resize(Width, Height);
		return "";
	}

	public static void initializeProcessGlobals() {

		// The flag makes the module globals build only once; each module's _process_globals runs
		// in the listed order, and any failure is rethrown unchecked.
		if (processGlobalsRun == false) {
			processGlobalsRun = true;
			try {
				b4j.example.cssutils._process_globals();
				b4j.example.dateutils._process_globals();
				main._process_globals();
				com.draratec.ua5.starter._process_globals();
				com.draratec.ua5.b4xpages._process_globals();
				com.draratec.ua5.b4xcollections._process_globals();
				com.draratec.ua5.httputils2service._process_globals();
				com.draratec.ua5.xuiviewsutils._process_globals();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

	}

	private static boolean processGlobalsRun = false;

	private static byte[][] keyParts;

	// Reverses the XOR obfuscation applied to string literals.
	public static String decodeString(byte[] bytes, int key) throws Exception {
		// Derives a new int from the given key and packs it most significant byte first into
		// keyParts[2]; keyParts is filled lazily and reused, and the input array is changed in
		// place before being read as UTF-8.
		key = key / 5 + 734910;
		if (keyParts == null) {
			keyParts = new byte[3][];
			keyParts[0] = BA.packageName.getBytes("UTF8");
			keyParts[1] = "".getBytes("UTF8");
		}
		keyParts[2] = new byte[] { (byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key };
		try {
			for (int j = 0; j < 3; j++) {
				for (int i = 0; i < bytes.length; i++) {
					bytes[i] = (byte) (bytes[i] ^ keyParts[j][i % keyParts[j].length]);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return new String(bytes, "UTF8");
	}

	// Создаем глобальные переменные в методе Sub Process_Globals.
	public static String _process_globals() throws Exception {
		// AppStart later replaces this Form with the one wrapping the stage.
		mainForm = new anywheresoftware.b4j.objects.Form();
		_db = new SQL();
		// Объект XUI
		xui = new B4XViewWrapper.XUI();
		// Запись настроечных параметров
		_settings = new com.draratec.ua5.keyvaluestore();
		// Имя папки, где будет храниться база данных
		dataFolder = "";
		// Имя файла с базой данных
		_dbname = "";
		return "";
	}
}
