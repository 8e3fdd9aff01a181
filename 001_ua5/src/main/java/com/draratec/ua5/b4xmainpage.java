/*
 * Runs the main page of a desktop app that keeps geslo/opis pairs in the SQLite table gesla and
 * lets the user search, add, edit and delete them. Text typed in the search box either runs a '#'
 * maintenance command or becomes a LIKE query through _buildsearchquery. Each hit becomes a
 * "zadetek" layout row whose labels are bound to _geslo and _opis. Every change to the table
 * appends a record to spremembe.txt through _logchange. _lblspremembe_mouseclicked uploads that
 * log, and _lblposodobitve_mouseclicked downloads numbered update files in the same "+", "*" and
 * "-" record format and replays them. Long operations are resumable state machines that pause on
 * Sleep or WaitFor, and _disableui/_enableui with the _uidisabled flag keep clicks out while they
 * run.
 */
package com.draratec.ua5;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;
import anywheresoftware.b4j.objects.NodeWrapper;
import anywheresoftware.b4j.objects.SQL;
import anywheresoftware.b4j.objects.Shell;

import b4a.util.BClipboard;

import b4j.example.cssutils;
import b4j.example.customlistview;
import b4j.example.dateutils;
import b4j.example.managerevent;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

import javafx.scene.Node;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * A B4X page class: the framework calls _initialize, then B4XPage_Created through callSub, and
 * routes view events to the underscore-named subs below by name.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance, so the reflective sub table is built once per class and reused by
     * each later FxBA.
     */
    public static HashMap<String, Method> htSubs;
    /**
     * Creates this instance's FxBA on the first call only, then runs _class_globals so every field
     * holds a fresh object before any layout is loaded.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("com.draratec.ua5", "com.draratec.ua5.b4xmainpage", this);
            // The first instance fills the static table, and later instances copy the same map
            // into their own BA.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        // In shell mode _class_globals is called through reflection, otherwise it is raised as an
        // event; both paths reset the fields.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Holds the width and height of a single unwrapped text line, as filled by _measuretext.
     */
    public static class _textmetric{
		public boolean IsInitialized;
public double Width;
public double Height;
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
}public Common __c = null;
/**
 * Set to "5.00" in _class_globals. It appears in the page title, prefixes the settings key for the
 * last applied update, forms part of the update download path, and is compared numerically against
 * the server version in tpv_tick.
 */
public String _version = "";
public B4XViewWrapper _page = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Like _opis, this field is rebound every time a "zadetek" layout is loaded, so after a list is
 * built it refers to the labels of the last row added.
 */
public B4XViewWrapper _geslo = null;
public B4XViewWrapper _btniskanje = null;
public B4XViewWrapper _txtiskanje = null;
/**
 * The result list. Row panels are added in query order, and each row's geslo label tag holds the
 * table id, or "-1" for the help row.
 */
public customlistview _lvzadetki = null;
public B4XViewWrapper _podlaga = null;
public B4XViewWrapper _btnizprazni = null;
public B4XViewWrapper _panelka2 = null;
public ddd _designer = null;
public B4XViewWrapper _btnuredi = null;
public B4XViewWrapper _btnizbris = null;
public B4XViewWrapper _btndodaj = null;
public B4XViewWrapper _lblspremembe = null;
public B4XViewWrapper _lblposodobitve = null;
/**
 * Holds the uppercased search text for the current btnIskanje run. It is cleared once a command
 * has been recognised.
 */
public String _searchtext = "";
public b4xdialog _dialog = null;
public bctoast _toast = null;
/**
 * Row cap passed to _buildsearchquery. It is 10 from _class_globals, and a '+' in the query raises
 * it to 100.
 */
public int _searchlimit = 0;
public Shell _shell = null;
public B4XViewWrapper _opis = null;
public B4XViewWrapper _panelka1 = null;
public BClipboard _clipboard = null;
/**
 * One shared result set is used for searches and for duplicate checks during updates. btnIskanje
 * closes an open one before it starts a new query.
 */
public SQL.ResultSetWrapper _resultset = null;
/**
 * Reduced to "win", "mac" or "lin" in B4XPage_Created. Only the #DEFDIR command reads it, to pick
 * the command that opens the data folder.
 */
public String _osname = "";
/**
 * A one-shot timer: tpv_tick disables it on its first tick, so the server version is checked once
 * per page creation, 1500 ms after start.
 */
public Timer _tpvtimer = null;
public int _timerinterval = 0;
public B4XViewWrapper _pravice = null;
public JFX _jfx = null;
public managerevent _eventmanager = null;
/**
 * _lvizbira, _izbira, _lbizbira and _btizbiranazaj form the overlay that lists the @-links found
 * in a clicked description.
 */
public customlistview _lvizbira = null;
public B4XViewWrapper _izbira = null;
public B4XViewWrapper _lbizbira = null;
public B4XViewWrapper _btizbiranazaj = null;
/**
 * True between _disableui and _enableui. The row click handlers return early while it is set, so
 * they do nothing during a search, an update or an open link overlay.
 */
public boolean _uidisabled = false;
public cssutils _cssutils = null;
public dateutils _dateutils = null;
public main _main = null;
public starter _starter = null;
public b4xpages _pages = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Opens the file in append mode, writes the value plus CRLF as UTF-8 bytes and closes it again.
 * Every call is therefore one self-contained append, and the file is created if it is missing.
 */
public String  _appendline(String _parentfolder,String _filename,String _value) throws Exception{
File.OutputStreamWrapper _outputstream1 = null;
byte[] _buffer = null;
_buffer = (_value+Common.CRLF).getBytes("utf8");
_outputstream1 = File.OpenOutput(_parentfolder,_filename,true);
_outputstream1.WriteBytes(_buffer,0,_buffer.length);
_outputstream1.Close();
return "";
}
/**
 * Loads the "MainPage" layout, which binds the named views to the fields, then configures the
 * dialog and toast against the page. It finishes by starting the version-check timer and the root
 * double-click listener.
 */
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_page = _root1;
_page.LoadLayout("MainPage",ba);
b4xpages._settitle(this,starter._translator._translate("Ugankarski Asistent ")+_version);
// The designer helper is registered here because the later lookups of a row's labels go through
// _designer._getchild.
_designer._initialize(ba);
B4XViewWrapper.XUI.RegisterDesignerClass(_designer);
_dialog._initialize(ba,_page);
_dialog._backgroundcolor = 0xffba55d3;
_dialog._messagecolor = 0xff9370db;
_dialog._titlecolor = 0xffba55d3;
_dialog._messagetextcolor = _xui.Color_White;
_dialog._buttontextcolor = _xui.Color_Black;
_dialog._bodytextcolor = _xui.Color_White;
_dialog._titletextcolor = _xui.Color_White;
_dialog._borderwidth = 0;
_dialog._icontype = 3;
_toast._initialize(ba,_page);
_pravice.setColor(0xffba55d3);
_pravice.setTextColor(_xui.Color_White);
_pravice.setText(starter._translator._translate("Programiranje_w_url"));
_txtiskanje.setEditTextHint(starter._translator._translate("Iskanje..."));
_pravice.setColor(0xffba55d3);
_pravice.setTextColor(_xui.Color_White);
_pravice.setText(starter._translator._translate("Programiranje"));
_btniskanje.RequestFocus();
// The property is lowercased and tested for substrings. "Windows 10" becomes "win", "Mac OS X"
// becomes "mac", and any other value, including a missing one, falls through to "lin".
_osname = Common.GetSystemProperty("os.name","").toLowerCase();
if (_osname.contains("win")) { 
_osname = "win";
 }else if(_osname.contains("mac")) { 
_osname = "mac";
 }else {
_osname = "lin";
 };
// Uses the interval set in _class_globals. The event prefix "tpv" routes each tick to _tpv_tick.
_tpvtimer.Initialize(ba,"tpv",_timerinterval);
_tpvtimer.setEnabled(true);
_eventmanager._initialize(ba,this);
// The page root is registered under the prefix "Root", so _root_touchevent receives its touch
// events, including double clicks.
_eventmanager._register((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) _page.getObject()),"Root");
_lblspremembe.setText(starter._translator._translate("Posreduj spremembe"));
_lblposodobitve.setText(starter._translator._translate("Prejmi spremembe"));
return "";
}
/**
 * Closes the link overlay and re-enables the controls that _opis_mouseclicked disabled when it
 * opened the overlay.
 */
public String  _btizbiranazaj_click() throws Exception{
_izbira.setVisible(false);
_enableui();
return "";
}
/**
 * Each click starts a new state machine. The first resume runs until the first dialog wait, and
 * the dialogs resume it later.
 */
public void  _btndodaj_click() throws Exception{
ResumableSub_btnDodaj_Click rsub = new ResumableSub_btnDodaj_Click(this);
rsub.resume(ba, null);
}
/**
 * Adds a row from the search box. The first word becomes the headword, the rest the description,
 * and the user is prompted for whatever is missing before the insert.
 */
public static class ResumableSub_btnDodaj_Click extends BA.ResumableSub {
public ResumableSub_btnDodaj_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
String _tmpgeslo = "";
String _tmpopis = "";
String _headword = "";
String _description = "";
String _result = "";
String _tmp = "";

@Override
public void resume(BA ba, Object[] result) throws Exception {

    // Each case is one step, state names the next step, and a return suspends the method until
    // Sleep or WaitFor resumes it. State -1 ends it.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._izbira.setVisible(false);
_tmpgeslo = "";
_tmpopis = "";
_headword = "";
_description = "";
continue;

case 1:
// The text is split only when a space sits after the first character. A leading space or a single
// word leaves the description empty.
this.state = 6;
if (parent._txtiskanje.getText().indexOf(" ")>0) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
// For "ABC DEF GHI" the headword is "ABC", and the description is " DEF GHI", which case 6 trims
// to "DEF GHI".
_headword = parent._txtiskanje.getText().substring(0,parent._txtiskanje.getText().indexOf(" "));
_description = parent._txtiskanje.getText().substring(parent._txtiskanje.getText().indexOf(" "),parent._txtiskanje.getText().length());
continue;

case 5:
this.state = 6;
_headword = parent._txtiskanje.getText();
continue;

case 6:
// Trims both parts, strips double quotes and apostrophes from the headword only, and uppercases
// both. Rows are stored in uppercase.
this.state = 7;
_headword = _headword.trim();
_description = _description.trim();
_headword = _headword.replace("\"","");
_headword = _headword.replace("'","");
_headword = _headword.toUpperCase();
_description = _description.toUpperCase();
continue;

case 7:
// A headword containing "." ends the sub here with nothing inserted and no dialog shown. That lets
// a wildcard search text such as "A.C" pass through the add button without effect.
this.state = 12;
if (_headword.indexOf(".")>-1) { 
this.state = 9;
}
continue;

case 9:
this.state = 12;
return;

case 12:
this.state = 13;
continue;

case 13:
this.state = 18;
if ((_headword).equals("")) { 
this.state = 15;
}else {
this.state = 17;
}
continue;

case 15:
this.state = 18;
// _askheadword yields "" on cancel. Case 26 stores the returned string in _result.
Common.WaitFor("complete", ba, this, parent._askheadword(_headword));
this.state = 26;
return;

case 17:
this.state = 18;
// A headword taken from the search box skips the headword dialog and goes straight to the
// description prompt.
_result = _headword.toUpperCase();
continue;

case 18:
this.state = 25;
// An empty _result, either from a cancelled headword dialog or because nothing was entered, skips
// both the description prompt and the insert.
if ((_result.trim()).equals("") == false) { 
this.state = 20;
}
continue;

case 20:
this.state = 21;
_tmpgeslo = _result.trim();
// CRLF pairs are removed so the headword stays on one line. The change log relies on one value per
// line.
_tmpgeslo = _tmpgeslo.replace(Common.CRLF,"");
// Pre-fills the description dialog with the text taken from the search box. On return, case 27
// puts the answer in _result.
Common.WaitFor("complete", ba, this, parent._askdescription(_description.trim(),_tmpgeslo));
this.state = 27;
return;

case 21:
this.state = 24;
// A cancelled or empty description skips the insert, so a row is never stored without an opis.
if ((_result.trim()).equals("") == false) { 
this.state = 23;
}
continue;

case 23:
this.state = 24;
_tmpopis = _result.trim();
_tmpopis = _tmpopis.replace(Common.CRLF,"");
_tmp = "";
_tmp = "insert into gesla (geslo,opis) values (?, ?)";
// The insert is parameterized with both values uppercased. It is then logged as three lines, "+",
// the headword and the description, which is the record format the update parser reads back.
main._db.ExecNonQuery2(_tmp,Common.ArrayToList(new Object[]{_tmpgeslo.toUpperCase(),_tmpopis.toUpperCase()}));
parent._logchange("+");
parent._logchange(_tmpgeslo.toUpperCase());
parent._logchange(_tmpopis.toUpperCase());
// Putting "HEADWORD DESCRIPTION" into the box and searching again shows the new row through the
// normal search path.
parent._txtiskanje.setText(_tmpgeslo.toUpperCase()+" "+_tmpopis.toUpperCase());
parent._btniskanje_click();
continue;

case 24:
this.state = 25;
continue;

case 25:
// The temporary strings are reset on the normal exit. The early return in case 9 skips this step.
this.state = -1;
_tmpgeslo = "";
_tmpopis = "";
_headword = "";
_description = "";
continue;

case 26:
this.state = 18;
_result = (String) result[0];
continue;

case 27:
this.state = 21;
_result = (String) result[0];
continue;

default:
continue;
}
}
}
}
/**
 * Has no body. The waits in this class name "complete" as their event.
 */
public void  _complete(String _result) throws Exception{
}
/**
 * Also called from other handlers after they change _txtiskanje, so every search goes through this
 * state machine.
 */
public void  _btniskanje_click() throws Exception{
ResumableSub_btnIskanje_Click rsub = new ResumableSub_btnIskanje_Click(this);
rsub.resume(ba, null);
}
/**
 * Handles the search box. Recognised '#' commands and "?" are run first, then "#N" lists the
 * newest N rows, and any other non-blank text is searched. An empty box clears the list.
 */
public static class ResumableSub_btnIskanje_Click extends BA.ResumableSub {
public ResumableSub_btnIskanje_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
String _query = "";
int _result = 0;
String _prefix = "";
int _i = 0;
B4XViewWrapper _p = null;
int _height = 0;
int _stevilo = 0;
boolean _hasrows = false;
int step101;
int limit101;
int step120;
int limit120;

@Override
public void resume(BA ba, Object[] result) throws Exception {
// The outer loop with try lets an exception jump to the state held in catchState and carry on.
// When catchState is 0 the exception is rethrown.
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Runs before the first pause, so the controls are disabled before any work starts. Each branch
// below calls _enableui before it ends.
parent._disableui();
continue;

case 1:
this.state = 168;
// From here on, any uncaught exception lands in case 167, which logs it.
this.catchState = 167;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 167;
// A zero sleep hands control back to the UI once, so the disabled state can render before the
// database work begins.
Common.Sleep(ba,this,0);
this.state = 169;
return;

case 4:
this.state = 7;
// The shared result set may still be open from an earlier search or update. It is closed before
// being replaced.
if (parent._resultset.IsInitialized()) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
parent._resultset.Close();
continue;

case 7:
this.state = 8;
parent._panelka2.setVisible(false);
parent._lvzadetki._clear();
_query = "";
// Commands are compared against the uppercased text, so "#ba" and "#BA" behave the same.
parent._searchtext = parent._txtiskanje.getText();
parent._searchtext = parent._searchtext.toUpperCase();
continue;

case 8:
this.state = 19;
// Each exact command is tested in this fixed order. The generic '#' number test at case 117 comes
// last, so a command is never read as a row count.
if ((parent._searchtext).equals("#DEFDIR")) { 
this.state = 10;
}
continue;

case 10:
this.state = 11;
parent._searchtext = "";
parent._txtiskanje.setText("");
continue;

case 11:
this.state = 18;
// Opens the app's default data folder with the platform file opener, chosen by the _osname set at
// page creation.
if (parent._osname.equals("win")) { 
this.state = 13;
}else if(parent._osname.equals("mac")) { 
this.state = 15;
}else {
this.state = 17;
}
continue;

case 13:
this.state = 18;
// Shell.Run with a timeout of -1 starts the process without a time limit, and nothing waits for
// its result.
parent._shell.Initialize("shl","explorer.exe",Common.ArrayToList(new String[]{B4XViewWrapper.XUI.getDefaultFolder()}));
parent._shell.Run(ba,-1L);
continue;

case 15:
this.state = 18;
parent._shell.Initialize("shl","open",Common.ArrayToList(new String[]{B4XViewWrapper.XUI.getDefaultFolder()}));
parent._shell.Run(ba,-1L);
continue;

case 17:
this.state = 18;
parent._shell.Initialize("shl","xdg-open",Common.ArrayToList(new String[]{B4XViewWrapper.XUI.getDefaultFolder()}));
parent._shell.Run(ba,-1L);
continue;

case 18:
this.state = 19;
// Commands end the sub early, so nothing below runs and no search is made for the command text.
parent._enableui();
return;

case 19:
this.state = 28;
if ((parent._searchtext).equals("#RMDUP")) { 
this.state = 21;
}
continue;

case 21:
this.state = 22;
parent._searchtext = "";
parent._txtiskanje.setText("");
continue;

case 22:
this.state = 27;
this.catchState = 26;
this.state = 24;
continue;

case 24:
this.state = 27;
this.catchState = 26;
// For every group of rows with equal geslo and opis, the row with the smallest id is kept and the
// rest are deleted.
main._db.ExecNonQuery("delete from gesla where id not in (select min(id) from gesla group by geslo, opis)");
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Odstranjevanje podvojenih vnosov zaklju\u010deno.[/b]"));
continue;

case 26:
this.state = 27;
this.catchState = 167;
// Failures in the delete are only logged. Case 27 still re-enables the UI.
Common.LogImpl("2655405","Napaka pri odstranjevanju dvojnikov",0);
continue;

case 27:
this.state = 28;
this.catchState = 167;
parent._enableui();
return;

case 28:
this.state = 37;
if ((parent._searchtext).equals("#RMHIS")) { 
this.state = 30;
}
continue;

case 30:
this.state = 31;
parent._searchtext = "";
parent._txtiskanje.setText("");
continue;

case 31:
this.state = 36;
this.catchState = 35;
this.state = 33;
continue;

case 33:
this.state = 36;
this.catchState = 35;
// Deletes the local change log without asking, so any changes not yet uploaded are lost.
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),"spremembe.txt");
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Zgodovina sprememb odstranjena.[/b]"));
continue;

case 35:
this.state = 36;
this.catchState = 167;
Common.LogImpl("2655418","Napaka pri odstranjevanju dvojnikov",0);
continue;

case 36:
this.state = 37;
this.catchState = 167;
parent._enableui();
return;

case 37:
this.state = 44;
if ((parent._searchtext).equals("#RMALL")) { 
this.state = 39;
}
continue;

case 39:
this.state = 40;
parent._searchtext = "";
parent._txtiskanje.setText("");
parent._dialog._title = starter._translator._translate("Izbris baze");
// Asks for confirmation. Case 170 stores the dialog code in _result before case 40 tests it.
Common.WaitFor("complete", ba, this, parent._dialog._show(starter._translator._translate("\u017delite izprazniti bazo?"),starter._translator._translate("Da"),"",starter._translator._translate("Ne")));
this.state = 170;
return;

case 40:
this.state = 43;
// Only the positive button empties the table. Any other response just re-enables the UI.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 42;
}
continue;

case 42:
this.state = 43;
// After all rows are deleted, the VACUUM statement is run on the database file.
main._db.ExecNonQuery("delete from gesla");
main._db.ExecNonQuery("vacuum");
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Baza izpraznjena.[/b]"));
continue;

case 43:
this.state = 44;
parent._enableui();
return;

case 44:
this.state = 47;
if ((parent._searchtext).equals("#BACKUP") || (parent._searchtext).equals("#BA")) { 
this.state = 46;
}
continue;

case 46:
this.state = 47;
parent._searchtext = "";
parent._txtiskanje.setText("");
// The connection is closed before the file copy and reopened afterwards, so the copy is made from
// the file as it stands on disk. The backup is the same name with ".bak" added, in the same
// folder.
main._db.Close();
File.Copy(B4XViewWrapper.XUI.getDefaultFolder(),main._dbname,B4XViewWrapper.XUI.getDefaultFolder(),main._dbname+".bak");
main._db.InitializeSQLite(B4XViewWrapper.XUI.getDefaultFolder(),main._dbname,true);
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Varnostna kopija ustvarjena.[/b]"));
parent._enableui();
return;

case 47:
this.state = 54;
if ((parent._searchtext).equals("#RESTORE") || (parent._searchtext).equals("#RE")) { 
this.state = 49;
}
continue;

case 49:
this.state = 50;
parent._searchtext = "";
parent._txtiskanje.setText("");
continue;

case 50:
this.state = 53;
// Restore does nothing when no ".bak" file exists. The UI is still re-enabled in case 53.
if (File.Exists(B4XViewWrapper.XUI.getDefaultFolder(),main._dbname+".bak")) { 
this.state = 52;
}
continue;

case 52:
this.state = 53;
main._db.Close();
// The copy goes the other way from #BACKUP and overwrites the live database file while the
// connection is closed.
File.Copy(B4XViewWrapper.XUI.getDefaultFolder(),main._dbname+".bak",B4XViewWrapper.XUI.getDefaultFolder(),main._dbname);
main._db.InitializeSQLite(B4XViewWrapper.XUI.getDefaultFolder(),main._dbname,true);
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Varnostna kopija obnovljena.[/b]"));
continue;

case 53:
this.state = 54;
parent._enableui();
return;

case 54:
this.state = 107;
if ((parent._searchtext).equals("#RESTOREALL") || (parent._searchtext).equals("#RA")) { 
this.state = 56;
}
continue;

case 56:
this.state = 57;
parent._searchtext = "";
parent._txtiskanje.setText("");
main._db.Close();
// Replaces the live database with the copy shipped in the assets folder, then clears the files
// created by earlier updates and change logging.
File.Copy(File.getDirAssets(),main._dbname,B4XViewWrapper.XUI.getDefaultFolder(),main._dbname);
main._db.InitializeSQLite(B4XViewWrapper.XUI.getDefaultFolder(),main._dbname,true);
_prefix = main._language;
continue;

case 57:
this.state = 64;
// Update files are named by number, with no prefix for "sl" and the language plus "." for other
// languages. For example, "en" gives "en.1", "en.2" and so on.
if ((_prefix).equals("sl")) { 
this.state = 59;
}else {
this.state = 61;
}
continue;

case 59:
this.state = 64;
_prefix = "";
continue;

case 61:
this.state = 64;
_prefix = _prefix+".";
continue;

case 64:
this.state = 65;
_i = 0;
continue;

case 65:
this.state = 74;
// Deletes the numbered update files 1 to 25. Failures are logged per number in case 72 and the
// loop continues.
step101 = 1;
limit101 = 25;
_i = 1;
this.state = 171;
continue;

case 67:
this.state = 68;
continue;

case 68:
this.state = 73;
this.catchState = 72;
this.state = 70;
continue;

case 70:
this.state = 73;
this.catchState = 72;
// The delete is not preceded by an existence check, so missing numbers end up in case 72, which
// logs the number.
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),_prefix+BA.NumberToString(_i));
continue;

case 72:
this.state = 73;
this.catchState = 167;
Common.LogImpl("2655486",BA.NumberToString(_i),0);
continue;

case 73:
this.state = 172;
this.catchState = 167;
continue;

case 74:
this.state = 79;
this.catchState = 78;
this.state = 76;
continue;

case 76:
this.state = 79;
this.catchState = 78;
// Removes the change log. Cases 76 and 81 each run under their own catch state, so a missing file
// does not stop the restore.
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),"spremembe.txt");
continue;

case 78:
this.state = 79;
this.catchState = 167;
Common.LogImpl("2655492",".",0);
continue;

case 79:
this.state = 84;
this.catchState = 167;
this.catchState = 83;
this.state = 81;
continue;

case 81:
this.state = 84;
this.catchState = 83;
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),main._dbname+".bak");
continue;

case 83:
this.state = 84;
this.catchState = 167;
Common.LogImpl("2655497",".",0);
continue;

case 84:
this.state = 85;
this.catchState = 167;
// Runs the same 1 to 25 deletion again with the prefix taken from the translator's language, which
// may differ from main._language. Here each file is checked for existence first.
_prefix = starter._translator._getlanguage();
continue;

case 85:
this.state = 92;
if ((_prefix).equals("sl")) { 
this.state = 87;
}else {
this.state = 89;
}
continue;

case 87:
this.state = 92;
_prefix = "";
continue;

case 89:
this.state = 92;
_prefix = _prefix+".";
continue;

case 92:
this.state = 93;
continue;

case 93:
this.state = 106;
step120 = 1;
limit120 = 25;
_i = 1;
this.state = 173;
continue;

case 95:
this.state = 96;
continue;

case 96:
this.state = 105;
this.catchState = 104;
this.state = 98;
continue;

case 98:
this.state = 99;
this.catchState = 104;
continue;

case 99:
this.state = 102;
if (File.Exists(B4XViewWrapper.XUI.getDefaultFolder(),_prefix+BA.NumberToString(_i))) { 
this.state = 101;
}
continue;

case 101:
this.state = 102;
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),_prefix+BA.NumberToString(_i));
continue;

case 102:
this.state = 105;
continue;

case 104:
this.state = 105;
this.catchState = 167;
Common.LogImpl("2655507",BA.NumberToString(_i),0);
continue;

case 105:
this.state = 174;
this.catchState = 167;
continue;

case 106:
this.state = 107;
// Resetting the setting to 0 makes the next update download ask for file number 1 again.
parent._setsetting(parent._version+".zadnjaposodobitev",BA.NumberToString(0));
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Originalna podatkovna baza je obnovljena.[/b]"));
parent._enableui();
return;

case 107:
this.state = 114;
if ((parent._searchtext).equals("#RMBACKUP") || (parent._searchtext).equals("#RMBA")) { 
this.state = 109;
}
continue;

case 109:
this.state = 110;
// Disables the UI a second time. It is already disabled from case 0.
parent._disableui();
parent._searchtext = "";
parent._txtiskanje.setText("");
continue;

case 110:
this.state = 113;
if (File.Exists(B4XViewWrapper.XUI.getDefaultFolder(),main._dbname+".bak")) { 
this.state = 112;
}
continue;

case 112:
this.state = 113;
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),main._dbname+".bak");
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Varnostna kopija je odstranjena.[/b]"));
continue;

case 113:
this.state = 114;
parent._enableui();
return;

case 114:
this.state = 117;
// A lone "?", with surrounding spaces allowed, shows one help row instead of results.
if ((parent._searchtext.trim()).equals("?")) { 
this.state = 116;
}
continue;

case 116:
this.state = 117;
parent._searchtext = "";
parent._txtiskanje.setText("");
parent._panelka2.setVisible(true);
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated(0,0.0,0.0,parent._lvzadetki._asview().getWidth(),Common.DipToCurrent(150));
_p.LoadLayout("zadetek",ba);
// The "-1" tag marks the help row. The edit, delete, copy and click handlers test this tag and do
// nothing on it.
parent._geslo.setTag("-1");
parent._geslo.setTextColor(parent._xui.Color_Black);
parent._geslo.setText(starter._translator._translate("?"));
parent._geslo.setTextSize(18.0);
parent._opis.setTextColor(parent._xui.Color_White);
parent._opis.setTextSize(18.0);
parent._opis.setText(starter._translator._translate("sporociloJ"));
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) parent._opis.getObject()),"-fx-background","transparent");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) parent._opis.getObject()),"-fx-faint-focus-color","transparent");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) parent._opis.getObject()),"-fx-background-color","transparent");
// The row height follows the measured description height plus 80 for the headword and padding,
// from a 150 dip starting height.
_height = (int) (parent._measuremultilineheight(JFX.DefaultFont(18.0),_p.getWidth(),parent._opis.getText()));
_p.setHeight(_height+80);
parent._lvzadetki._add(_p,"");
parent._lvzadetki._jumptoitem(0);
parent._enableui();
// After the pause the sub ends, so the help row stays as the only item and nothing is searched.
Common.Sleep(ba,this,0);
this.state = 175;
return;

case 117:
this.state = 146;
// Any other text starting with '#' is read as the number of newest rows to list.
if (parent._searchtext.startsWith("#")) { 
this.state = 119;
}
continue;

case 119:
this.state = 120;
_stevilo = 0;
continue;

case 120:
this.state = 131;
// A bare "#" lists 10 rows. Longer text is parsed from the second character on.
if (parent._searchtext.length()<=1) { 
this.state = 122;
}else {
this.state = 124;
}
continue;

case 122:
this.state = 131;
_stevilo = 10;
continue;

case 124:
this.state = 125;
this.catchState = 129;
// A non-numeric value throws here, and case 129 falls back to 10. For example, "#25" gives 25 and
// "#X" gives 10.
_stevilo = (int)(Double.parseDouble(parent._searchtext.substring(1)));
continue;

case 125:
this.state = 130;
this.catchState = 129;
this.state = 127;
continue;

case 127:
this.state = 130;
this.catchState = 129;
// Clamped to the range 1 to 500, so "#0" lists 1 row and "#999" lists 500.
_stevilo = (int) (Common.Min(Common.Max(_stevilo,1),500.0));
continue;

case 129:
this.state = 130;
this.catchState = 167;
_stevilo = 10;
continue;

case 130:
this.state = 131;
this.catchState = 167;
continue;

case 131:
this.state = 132;
parent._searchtext = "";
parent._txtiskanje.setText("");
parent._panelka2.setVisible(true);
// The inner query takes the N highest ids and the outer one puts them back in ascending order, so
// the newest N rows show oldest first.
_query = "SELECT * FROM (SELECT * FROM gesla ORDER BY id DESC LIMIT "+BA.NumberToString(_stevilo)+") Var1 ORDER BY id ASC";
continue;

case 132:
this.state = 145;
this.catchState = 144;
this.state = 134;
continue;

case 134:
this.state = 135;
this.catchState = 144;
// The result set goes into the shared field so it can be closed from elsewhere if this sub is
// interrupted.
parent._resultset = main._db.ExecQuery(_query);
// _hasrows records whether any row came back, so the list jumps to the first item only when it is
// not empty.
_hasrows = false;
continue;

case 135:
this.state = 138;
// The loop alternates between case 135, which fetches the next row, and case 137, which builds its
// panel and pauses once per row.
if (parent._resultset.NextRow()) { 
this.state = 137;
}
continue;

case 137:
this.state = 135;
_hasrows = true;
_p = new B4XViewWrapper();
// Each row gets a new panel at the list's width. Loading "zadetek" into it rebinds _geslo and
// _opis to that row's labels, which are then filled.
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated(0,0.0,0.0,parent._lvzadetki._asview().getWidth(),Common.DipToCurrent(150));
_p.LoadLayout("zadetek",ba);
parent._geslo.setTextColor(parent._xui.Color_Black);
// The id stored in the tag is what the delete and edit handlers later read back to find the table
// row.
parent._geslo.setTag(parent._resultset.GetInt("id"));
parent._geslo.setText(parent._resultset.GetString("geslo"));
parent._geslo.setTextSize(18.0);
parent._opis.setTextColor(parent._xui.Color_White);
parent._opis.setText(parent._resultset.GetString("opis"));
parent._opis.setTextSize(18.0);
// Clears the background and focus styling of the description control so only the row's own colour
// shows.
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) parent._opis.getObject()),"-fx-background","transparent");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) parent._opis.getObject()),"-fx-faint-focus-color","transparent");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) parent._opis.getObject()),"-fx-background-color","transparent");
_height = (int) (parent._measuremultilineheight(JFX.DefaultFont(18.0),_p.getWidth(),parent._opis.getText()));
_p.setHeight(_height+80);
parent._lvzadetki._add(_p,"");
// The pause after each row keeps the window responsive while long result lists are built.
Common.Sleep(ba,this,0);
this.state = 176;
return;

case 138:
this.state = 139;
// Closed once NextRow returns false, before the jump to the top.
parent._resultset.Close();
continue;

case 139:
this.state = 142;
if (_hasrows) { 
this.state = 141;
}
continue;

case 141:
this.state = 142;
parent._lvzadetki._jumptoitem(0);
Common.Sleep(ba,this,0);
this.state = 177;
return;

case 142:
this.state = 145;
continue;

case 144:
this.state = 145;
this.catchState = 167;
// Any failure in the query or while building rows hides the list area and clears it, so partial
// results are not left on screen.
parent._panelka2.setVisible(false);
parent._lvzadetki._clear();
continue;

case 145:
this.state = 146;
this.catchState = 167;
parent._enableui();
return;

case 146:
this.state = 165;
// A blank search text, which includes the text left after a command cleared it, hides and clears
// the list instead of querying.
if ((parent._searchtext.trim()).equals("") == false) { 
this.state = 148;
}else {
this.state = 164;
}
continue;

case 148:
this.state = 149;
parent._panelka2.setVisible(true);
// Builds the WHERE clause from the text. The default limit is 10, or 100 when the text contains
// '+' after its first character.
_query = parent._buildsearchquery(parent._searchtext,parent._searchlimit);
continue;

case 149:
this.state = 162;
this.catchState = 161;
this.state = 151;
continue;

case 151:
this.state = 152;
this.catchState = 161;
// The same row-building loop as the "#N" branch follows, with its own catch state, 161.
parent._resultset = main._db.ExecQuery(_query);
_hasrows = false;
continue;

case 152:
this.state = 155;
if (parent._resultset.NextRow()) { 
this.state = 154;
}
continue;

case 154:
this.state = 152;
_hasrows = true;
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated(0,0.0,0.0,parent._lvzadetki._asview().getWidth(),Common.DipToCurrent(150));
_p.LoadLayout("zadetek",ba);
parent._geslo.setTextColor(parent._xui.Color_Black);
parent._geslo.setTag(parent._resultset.GetInt("id"));
parent._geslo.setText(parent._resultset.GetString("geslo"));
parent._geslo.setTextSize(18.0);
parent._opis.setTextColor(parent._xui.Color_White);
parent._opis.setText(parent._resultset.GetString("opis"));
parent._opis.setTextSize(18.0);
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) parent._opis.getObject()),"-fx-background","transparent");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) parent._opis.getObject()),"-fx-faint-focus-color","transparent");
cssutils._setstyleproperty((NodeWrapper.ConcreteNodeWrapper) AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.ConcreteNodeWrapper(),(Node) parent._opis.getObject()),"-fx-background-color","transparent");
_height = (int) (parent._measuremultilineheight(JFX.DefaultFont(18.0),_p.getWidth(),parent._opis.getText()));
_p.setHeight(_height+80);
parent._lvzadetki._add(_p,"");
Common.Sleep(ba,this,0);
this.state = 178;
return;

case 155:
this.state = 156;
parent._resultset.Close();
continue;

case 156:
this.state = 159;
if (_hasrows) { 
this.state = 158;
}
continue;

case 158:
this.state = 159;
parent._lvzadetki._jumptoitem(0);
Common.Sleep(ba,this,0);
this.state = 179;
return;

case 159:
this.state = 162;
continue;

case 161:
this.state = 162;
this.catchState = 167;
parent._panelka2.setVisible(false);
parent._lvzadetki._clear();
continue;

case 162:
this.state = 165;
this.catchState = 167;
// Unlike the command branches, this path continues to the common end states rather than returning.
parent._enableui();
continue;

case 164:
this.state = 165;
// An empty box acts as a reset and clears the list. _btnizprazni_click relies on this.
parent._panelka2.setVisible(false);
parent._lvzadetki._clear();
parent._enableui();
continue;

case 165:
this.state = 168;
continue;

case 167:
this.state = 168;
this.catchState = 0;
// Logs the last exception, then case 168 ends the sub. This handler does not re-enable the UI.
Common.LogImpl("2655686",BA.ObjectToString(Common.LastException(ba)),0);
continue;

case 168:
this.state = -1;
this.catchState = 0;
continue;

case 169:
this.state = 4;
continue;

case 170:
this.state = 40;
// Dialog results arrive as an Integer in result[0] when the WaitFor resumes the sub.
_result = (Integer) result[0];
continue;

case 171:
this.state = 74;
// The loop test from 1 to 25: while _i has not passed the limit, the body at case 67 runs,
// otherwise the sub moves on to case 74.
if ((step101 > 0 && _i <= limit101) || (step101 < 0 && _i >= limit101)) this.state = 67;
continue;

case 172:
this.state = 171;
_i = _i + step101;
continue;

case 173:
this.state = 106;
if ((step120 > 0 && _i <= limit120) || (step120 < 0 && _i >= limit120)) this.state = 95;
continue;

case 174:
this.state = 173;
_i = _i + step120;
continue;

case 175:
this.state = 117;
return;

case 176:
this.state = 135;
continue;

case 177:
this.state = 142;
continue;

case 178:
this.state = 152;
continue;

case 179:
this.state = 159;
continue;

default:
continue;
}
}
} 
       catch (Exception e) {
			// With catchState 0 the exception leaves resume. Otherwise the matching handler state
			// runs next and the exception is stored for LastException.
			if (catchState == 0)
				throw e;
			state = catchState;
			ba.setLastException(e);}
}
}
}
/**
 * Raised by a row's delete button. The sender identifies which row was clicked.
 */
public void  _btnizbris_click() throws Exception{
ResumableSub_btnIzbris_Click rsub = new ResumableSub_btnIzbris_Click(this);
rsub.resume(ba, null);
}
/**
 * Deletes the clicked row after a confirmation dialog. It removes the row from the table, the list
 * and logs the change in "-" record format.
 */
public static class ResumableSub_btnIzbris_Click extends BA.ResumableSub {
public ResumableSub_btnIzbris_Click(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
int _index = 0;
B4XViewWrapper _pnl = null;
B4XViewWrapper _lblg = null;
B4XViewWrapper _lblo = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 6;
// Ignores the click while another operation has the UI disabled.
if (parent._uidisabled) { 
this.state = 3;
}
continue;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
continue;

case 7:
this.state = 12;
// Reads the tag of the last-bound geslo label. On the "?" help listing that tag is "-1" and the
// click is ignored.
if (parent._geslo.getTag().equals("-1")) { 
this.state = 9;
}
continue;

case 9:
this.state = 12;
return;

case 12:
this.state = 13;
parent._izbira.setVisible(false);
// Maps the clicked button back to its list index. The labels are then read from that row's panel,
// not from the shared _geslo and _opis fields.
_index = parent._lvzadetki._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),Common.Sender(ba)));
_pnl = new B4XViewWrapper();
_pnl = parent._lvzadetki._getpanel(_index);
_lblg = new B4XViewWrapper();
_lblg = parent._designer._getchild(_pnl,"geslo");
_lblo = new B4XViewWrapper();
_lblo = parent._designer._getchild(_pnl,"opis");
parent._dialog._title = starter._translator._translate("Odstranitev iz baze");
Common.WaitFor("complete", ba, this, parent._dialog._show(starter._translator._translate("\u017delite odstraniti geslo iz baze?"),starter._translator._translate("Da"),"",starter._translator._translate("Ne")));
this.state = 23;
return;

case 13:
this.state = 22;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 15;
}
continue;

case 15:
this.state = 16;
// The row id comes from the geslo label tag that the search loop set from the id column.
main._db.ExecNonQuery("delete from gesla where id="+BA.ObjectToString(_lblg.getTag()));
parent._lvzadetki._removeat(_index);
// Logs three lines, "-", the headword and the description, for a later upload. The update parser
// deletes by exactly this pair.
parent._logchange("-");
parent._logchange(_lblg.getText());
parent._logchange(_lblo.getText());
continue;

case 16:
this.state = 21;
this.catchState = 20;
this.state = 18;
continue;

case 18:
this.state = 21;
this.catchState = 20;
// Scrolls to the index the removed row had. When the last row was removed there is no item at that
// index, and case 20 only logs the error.
parent._lvzadetki._jumptoitem(_index);
continue;

case 20:
this.state = 21;
this.catchState = 0;
Common.LogImpl("21114132","",0);
continue;

case 21:
this.state = 22;
this.catchState = 0;
continue;

case 22:
this.state = -1;
continue;

case 23:
this.state = 13;
_result = (Integer) result[0];
continue;

default:
continue;
}
}
} 
       catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			ba.setLastException(e);}
}
}
}
/**
 * Clearing the box and searching takes the blank-text branch of btnIskanje, which hides and clears
 * the result list.
 */
public String  _btnizprazni_click() throws Exception{
Common.LogImpl("2720897","Izprazni",0);
_txtiskanje.setText("");
_btniskanje_click();
return "";
}
/**
 * Opens the description editor for the clicked row, after the same busy and help-row checks as the
 * other row handlers.
 */
public String  _btnuredi_click() throws Exception{
int _index = 0;
B4XViewWrapper _pnl = null;
B4XViewWrapper _lblg = null;
B4XViewWrapper _lblo = null;
if (_uidisabled) { 
return "";};
if (_geslo.getTag().equals("-1")) { 
return "";};
_izbira.setVisible(false);
_index = _lvzadetki._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),Common.Sender(ba)));
_pnl = _lvzadetki._getpanel(_index);
_lblg = _designer._getchild(_pnl,"geslo");
_lblo = _designer._getchild(_pnl,"opis");
// Passes the list index, the numeric id from the tag and both current label texts, so the editor
// can update the table and resize the row.
_editdescription(_index,(int)(BA.ObjectToNumber(_lblg.getTag())),_lblg.getText(),_lblo.getText());
return "";
}
/**
 * Resets every field to a new empty object. Views are later replaced when layouts load and bind
 * them by name.
 */
public String  _class_globals() throws Exception{
_version = "5.00";
_page = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_geslo = new B4XViewWrapper();
_btniskanje = new B4XViewWrapper();
_txtiskanje = new B4XViewWrapper();
_lvzadetki = new customlistview();
_podlaga = new B4XViewWrapper();
_btnizprazni = new B4XViewWrapper();
_panelka2 = new B4XViewWrapper();
_designer = new ddd();
_btnuredi = new B4XViewWrapper();
_btnizbris = new B4XViewWrapper();
_btndodaj = new B4XViewWrapper();
_lblspremembe = new B4XViewWrapper();
_lblposodobitve = new B4XViewWrapper();
_searchtext = "";
_dialog = new b4xdialog();
_toast = new bctoast();
_searchlimit = 10;
_shell = new Shell();
_opis = new B4XViewWrapper();
_panelka1 = new B4XViewWrapper();
_clipboard = new BClipboard();
_resultset = new SQL.ResultSetWrapper();
_osname = "";
_tpvtimer = new Timer();
// Interval in milliseconds for the one-shot version check started in B4XPage_Created.
_timerinterval = 1500;
_pravice = new B4XViewWrapper();
_jfx = new JFX();
_eventmanager = new managerevent();
_lvizbira = new customlistview();
_izbira = new B4XViewWrapper();
_lbizbira = new B4XViewWrapper();
_btizbiranazaj = new B4XViewWrapper();
_uidisabled = false;
return "";
}
/**
 * Disables the search and add controls and both header labels, and sets _uidisabled so the row
 * handlers return early.
 */
public String  _disableui() throws Exception{
Common.LogImpl("21572865","Interface Disabled",0);
_btniskanje.setEnabled(false);
_btnizprazni.setEnabled(false);
_btndodaj.setEnabled(false);
_txtiskanje.setEnabled(false);
_lblspremembe.setEnabled(false);
_lblposodobitve.setEnabled(false);
_uidisabled = true;
return "";
}
/**
 * Starts the edit dialog state machine. The caller continues at once without waiting for the
 * dialog.
 */
public void  _editdescription(int _index,int _id,String _headword,String _description) throws Exception{
new ResumableSub_EditDescription(this,_index,_id,_headword,_description).resume(ba, null);
}
/**
 * Shows the current description in an input dialog. When the user confirms a changed, non-empty
 * text, it writes the new description to the table, updates and resizes the visible row and logs a
 * "*" record.
 */
public static class ResumableSub_EditDescription extends BA.ResumableSub {
public ResumableSub_EditDescription(b4xmainpage parent,int _index,int _id,String _headword,String _description) {
this.parent = parent;
this._index = _index;
this._id = _id;
this._headword = _headword;
this._description = _description;
}
b4xmainpage parent;
int _index;
int _id;
String _headword;
String _description;
b4xinputtemplate _input = null;
int _result = 0;
String _enteredtext = "";
String _newdescription = "";
B4XViewWrapper _pnl = null;
B4XViewWrapper _lblo = null;
int _i = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Builds a fresh input template each time with the headword in its title and the current
// description pre-filled.
parent._dialog._title = starter._translator._translate("Urejanje opisa");
_input = new b4xinputtemplate();
_input._initialize(ba);
_input._lbltitle.setText(starter._translator._translate("Geslo:")+" "+_headword);
_input._text = _description;
_input._textfield1.setTextColor(parent._xui.Color_White);
_input._textfield1.SetTextAlignment("TOP","LEFT");
_input._textfield1.setEditTextHint(starter._translator._translate("Opis"));
_input._textfield1.setTextSize(16.0);
_input._pane.setWidth(Common.DipToCurrent(450));
Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(_input,starter._translator._translate("V redu"),"",starter._translator._translate("Preklic")));
this.state = 9;
return;

case 1:
this.state = 8;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 7;
// Skips the update when the text is unchanged or empty after normalisation, so "Cancel" and blank
// input leave the row as it is.
if ((_description).equals(_newdescription) == false && (_newdescription).equals("") == false) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
// Updates by id, so only the edited row changes even when other rows share the same geslo.
main._db.ExecNonQuery2("update gesla SET opis=? where id=?",Common.ArrayToList(new Object[]{_newdescription,_id}));
_pnl = new B4XViewWrapper();
_pnl = parent._lvzadetki._getpanel(_index);
_lblo = new B4XViewWrapper();
_lblo = parent._designer._getchild(_pnl,"opis");
_lblo.setText(_newdescription);
// Re-measures the new text at the panel's width. resizeitem then lets the list move the rows below
// it.
_i = (int) (parent._measuremultilineheight(JFX.DefaultFont(18.0),_pnl.getWidth(),_lblo.getText()));
_pnl.setHeight(_i+80);
parent._lvzadetki._resizeitem(_index,(int) (_pnl.getHeight()));
// Logs four lines, "*", the headword, the old description and the new one. The update parser
// applies this as an update matched on the old pair.
parent._logchange("*");
parent._logchange(_headword);
parent._logchange(_description);
parent._logchange(_newdescription);
continue;

case 7:
this.state = 8;
continue;

case 8:
this.state = -1;
continue;

case 9:
this.state = 1;
_result = (Integer) result[0];
_enteredtext = "";
_newdescription = "";
_enteredtext = _input._text;
// Normalizes the entered text: a right double quotation mark becomes a plain quote, line breaks
// become spaces, and the text is trimmed and uppercased. The quote doubling is undone in
// _newdescription, so ` a”b ` ends as `A"B`.
_enteredtext = _enteredtext.replace("\u201d","\"");
_enteredtext = _enteredtext.replace("\"","\"\"");
_enteredtext = _enteredtext.replace(Common.CRLF," ");
_enteredtext = _enteredtext.trim();
_enteredtext = _enteredtext.toUpperCase();
_newdescription = _enteredtext;
_newdescription = _newdescription.replace("\"\"","\"");
continue;

default:
continue;
}
}
}
}
/**
 * Runs the headword dialog and returns a wrapper at once. A WaitFor on "complete" receives the
 * text, or "" on cancel.
 */
public Common.ResumableSubWrapper  _askheadword(String _headword) throws Exception{
ResumableSub_AskHeadword rsub = new ResumableSub_AskHeadword(this,_headword);
rsub.resume(ba,null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Shows the headword dialog pre-filled with the given text and returns the cleaned uppercase
 * result.
 */
public static class ResumableSub_AskHeadword extends BA.ResumableSub {
public ResumableSub_AskHeadword(b4xmainpage parent,String _headword) {
this.parent = parent;
this._headword = _headword;
}
b4xmainpage parent;
String _headword;
b4xinputtemplate _input = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
            {
// Reaching state -1 without an explicit return value hands back null to the waiter.
Common.ReturnFromResumableSub(this,null);
return;}
case 0:
this.state = 1;
parent._dialog._title = starter._translator._translate("Vnos gesla");
_input = new b4xinputtemplate();
_input._initialize(ba);
_input._textfield1.setTextSize(16.0);
_input._pane.setWidth(Common.DipToCurrent(450));
_input._lbltitle.setText(starter._translator._translate("Geslo:"));
_input._textfield1.setEditTextHint(starter._translator._translate("Geslo"));
_input._text = _headword;
Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(_input,starter._translator._translate("V redu"),"",starter._translator._translate("Preklic")));
this.state = 7;
return;

case 1:
this.state = 6;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
// Removes double quotes, apostrophes and all spaces. For example, `a b'c` returns "ABC".
_input._text = _input._text.replace("\"","");
_input._text = _input._text.replace("'","");
_input._text = _input._text.replace(" ","");
// Spaces are already gone here, so a CRLF becomes the only space left in the returned headword.
_input._text = _input._text.replace(Common.CRLF," ");
Common.ReturnFromResumableSub(this,_input._text.toUpperCase());
return;

case 5:
this.state = 6;
// Cancel returns "", which the caller treats the same as an empty answer.
Common.ReturnFromResumableSub(this,"");
return;

case 6:
this.state = -1;
continue;

case 7:
this.state = 1;
_result = (Integer) result[0];
continue;

default:
continue;
}
}
}
}
/**
 * The exact reverse of _disableui. It clears _uidisabled so the row handlers respond again.
 */
public String  _enableui() throws Exception{
Common.LogImpl("21638401","Interface Enabled",0);
_btniskanje.setEnabled(true);
_btnizprazni.setEnabled(true);
_btndodaj.setEnabled(true);
_txtiskanje.setEnabled(true);
_lblspremembe.setEnabled(true);
_lblposodobitve.setEnabled(true);
_uidisabled = false;
return "";
}
/**
 * Runs the description dialog for the given headword and returns a wrapper whose "complete" result
 * is the uppercase text, or "" on cancel.
 */
public Common.ResumableSubWrapper  _askdescription(String _description,String _headword) throws Exception{
ResumableSub_AskDescription rsub = new ResumableSub_AskDescription(this,_description,_headword);
rsub.resume(ba,null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_AskDescription extends BA.ResumableSub {
public ResumableSub_AskDescription(b4xmainpage parent,String _description,String _headword) {
this.parent = parent;
this._description = _description;
this._headword = _headword;
}
b4xmainpage parent;
String _description;
String _headword;
b4xinputtemplate _input = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
            {
Common.ReturnFromResumableSub(this,null);
return;}
case 0:
this.state = 1;
parent._dialog._title = starter._translator._translate("Vnos opisa");
_input = new b4xinputtemplate();
_input._initialize(ba);
_input._lbltitle.setText(starter._translator._translate("Opis za geslo:")+" "+_headword.toUpperCase());
_input._text = _description;
_input._textfield1.setTextColor(parent._xui.Color_White);
_input._textfield1.SetTextAlignment("TOP","LEFT");
_input._textfield1.setEditTextHint(starter._translator._translate("Opis"));
_input._textfield1.setTextSize(16.0);
_input._pane.setWidth(Common.DipToCurrent(450));
Common.WaitFor("complete", ba, this, parent._dialog._showtemplate(_input,starter._translator._translate("V redu"),"",starter._translator._translate("Preklic")));
this.state = 7;
return;

case 1:
this.state = 6;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
// Only CRLF pairs are removed and quotes are kept, unlike the headword dialog. For example, "ab" +
// CRLF + "c" becomes "ABC".
_input._text = _input._text.replace(Common.CRLF,"");
Common.ReturnFromResumableSub(this,_input._text.toUpperCase());
return;

case 5:
this.state = 6;
Common.ReturnFromResumableSub(this,"");
return;

case 6:
this.state = -1;
continue;

case 7:
this.state = 1;
_result = (Integer) result[0];
continue;

default:
continue;
}
}
}
}
/**
 * A long click copies the clicked row's headword to the clipboard and confirms with a short toast.
 */
public String  _geslo_longclick() throws Exception{
int _index = 0;
B4XViewWrapper _pnl = null;
B4XViewWrapper _lblg = null;
if (_uidisabled) { 
return "";};
if (_geslo.getTag().equals("-1")) { 
return "";};
_izbira.setVisible(false);
_index = _lvzadetki._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),Common.Sender(ba)));
_pnl = _lvzadetki._getpanel(_index);
_lblg = _designer._getchild(_pnl,"geslo");
BClipboard.setText(ba,_lblg.getText());
_toast._duration = 3000;
_toast._show(starter._translator._translate("Geslo kopirano v odlo\u017ei\u0161\u010de"));
return "";
}
/**
 * A click on a row's headword makes it the search text and searches again, unless the box already
 * holds the same headword.
 */
public void  _geslo_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_geslo_MouseClicked rsub = new ResumableSub_geslo_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
public static class ResumableSub_geslo_MouseClicked extends BA.ResumableSub {
public ResumableSub_geslo_MouseClicked(b4xmainpage parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4xmainpage parent;
NodeWrapper.MouseEventWrapper _eventdata;
int _index = 0;
B4XViewWrapper _pnl = null;
B4XViewWrapper _lblg = null;

@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 6;
if (parent._uidisabled) { 
this.state = 3;
}
continue;

case 3:
this.state = 6;
return;

case 6:
this.state = 7;
continue;

case 7:
this.state = 12;
if (parent._geslo.getTag().equals("-1")) { 
this.state = 9;
}
continue;

case 9:
this.state = 12;
return;

case 12:
this.state = 13;
parent._izbira.setVisible(false);
_index = parent._lvzadetki._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),Common.Sender(ba)));
_pnl = new B4XViewWrapper();
_pnl = parent._lvzadetki._getpanel(_index);
_lblg = new B4XViewWrapper();
_lblg = parent._designer._getchild(_pnl,"geslo");
continue;

case 13:
this.state = 16;
// The comparison ignores case, so clicking the headword that is already searched does nothing.
if ((parent._txtiskanje.getText().toUpperCase()).equals(_lblg.getText().toUpperCase()) == false) { 
this.state = 15;
}
continue;

case 15:
this.state = 16;
parent._txtiskanje.setText(_lblg.getText().toUpperCase());
// Pauses once so the new box text is shown before case 17 starts the search.
Common.Sleep(ba,this,0);
this.state = 17;
return;

case 16:
this.state = -1;
continue;

case 17:
this.state = 16;
parent._btniskanje_click();
continue;

default:
continue;
}
}
}
}
/**
 * Must be called before the page is used. It sets up the BA and all fields through
 * innerInitialize.
 */
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
// The first word is matched against geslo ("*" and "." are wildcards), the other words must all appear in opis.
public String  _buildsearchquery(String _stext,int _limit) throws Exception{
Regex.MatcherWrapper _matches = null;
String[] _tokens = null;
int _tokencount = 0;
String _where = "";
String _gesloword = "";
String _opisfilter = "";
int _spaceindex = 0;
int _i = 0;
String _query = "";
// Holds up to eight description words. Any further words are read by the matcher but dropped.
_tokens = new String[8];
Arrays.fill(_tokens,"");
// A '+' after the first character is removed and raises the limit tenfold. For example, "ABC+"
// with limit 10 searches "ABC" with limit 100.
if (_stext.indexOf("+")>0) { 
_stext = _stext.replace("+","");
_limit = _limit*10;
 };
// The first space splits the text. With no space, everything is the geslo pattern. With a leading
// space, there is no geslo pattern and the rest filters opis.
_spaceindex = _stext.indexOf(" ");
if (_spaceindex>0) { 
_gesloword = _stext.substring(0,_spaceindex);
_opisfilter = _stext.substring(_spaceindex+1,_stext.length());
 }else if(_spaceindex < 0) { 
_gesloword = _stext;
_opisfilter = "";
 }else {
_gesloword = "";
_opisfilter = _stext.substring(_spaceindex+1,_stext.length());
 };
_gesloword = _gesloword.trim();
_opisfilter = _opisfilter.trim();
// Maps the user wildcards to SQL LIKE ones, so "*" matches any run of characters and "." matches
// exactly one.
_gesloword = _gesloword.replace("*","%").replace(".","_");
// The geslo condition is joined with " and " only when opis conditions will follow, so the clause
// never ends with a dangling "and".
if ((_gesloword).equals("") == false && (_opisfilter).equals("") == false) { 
_where = "geslo like "+_quotetext(_gesloword)+" and ";
 };
if ((_gesloword).equals("") == false && (_opisfilter).equals("")) { 
_where = "geslo like "+_quotetext(_gesloword);
 };
// Collects the runs of non-whitespace in the filter as separate words.
_matches = Regex.Matcher("[^\\s]+",_opisfilter);
while (_matches.Find()) {
if (_tokencount<_tokens.length) { 
_tokens[_tokencount] = _matches.getMatch();
_tokencount = _tokencount+1;
 };
 }
;
// Every word but the last gets "opis like '%word%' and ". The last one is added without the joiner
// below.
for (_i = 0; _i <= _tokencount-2; _i++) {
_where = _where+"opis like "+_quotetext("%"+_tokens[_i]+"%")+" and ";
 }
;
if ((_opisfilter).equals("") == false) { 
_where = _where+"opis like "+_quotetext("%"+_tokens[_tokencount-1]+"%");
 };
// For "KR*VA MODR RDEC" with limit 10 this gives: select * from gesla where geslo like 'KR%VA' and
// opis like '%MODR%' and opis like '%RDEC%' limit 10.
_query = ("select * from gesla where "+_where);
if (_limit>0) { 
// A limit of 0 or less leaves the query without a limit.
_query = _query+" limit "+BA.NumberToString(_limit);
 };
return _query;
}
/**
 * Wraps the value in apostrophes and doubles any inside, so O'NEIL becomes 'O''NEIL' and stays one
 * SQL string literal.
 */
private String _quotetext(String _value) {
return "'"+_value.replace("'","''")+"'";
}
/**
 * Starts the update download and apply flow for the "Prejmi spremembe" label.
 */
public void  _lblposodobitve_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_lblPosodobitve_MouseClicked rsub = new ResumableSub_lblPosodobitve_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
/**
 * Downloads the next numbered update file from the server into posodobitev.txt, keeps a copy under
 * its number, and replays its "+", "*", "-" and "#RMDUP" lines against the table. The stored
 * update number advances only when the file's header asks for it.
 */
public static class ResumableSub_lblPosodobitve_MouseClicked extends BA.ResumableSub {
public ResumableSub_lblPosodobitve_MouseClicked(b4xmainpage parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4xmainpage parent;
NodeWrapper.MouseEventWrapper _eventdata;
File.TextReaderWrapper _reader = null;
String _line = "";
boolean _zapisizp = false;
int _vrstice = 0;
int _spremembe = 0;
int _result = 0;
String _zadnjaposodobitev = "";
httpjob _j = null;
File.OutputStreamWrapper _out = null;
List _it = null;
String _prefix = "";
String _headword = "";
String _description = "";
String _newdescription = "";
String _tmp = "";
int _vrstica = 0;
int _percent = 0;
boolean _notri = false;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_reader = new File.TextReaderWrapper();
_line = "";
_zapisizp = false;
_vrstice = 0;
_spremembe = 0;
parent._dialog._title = starter._translator._translate("Prejmi spremembe");
// Asks first. Only the positive answer goes on to case 3, and any other answer jumps to the final
// log step.
Common.WaitFor("complete", ba, this, parent._dialog._show(starter._translator._translate("\u017delite prejeti na\u0161e posodobitve baze gesel?"),starter._translator._translate("Da"),"",starter._translator._translate("Ne")));
this.state = 133;
return;

case 1:
this.state = 132;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
// Disables the UI, and on resume case 134 works out the next update number before the download
// starts.
parent._disableui();
Common.Sleep(ba,this,0);
this.state = 134;
return;

case 4:
this.state = 19;
this.catchState = 18;
this.state = 6;
continue;

case 6:
this.state = 7;
this.catchState = 18;
_j = new httpjob();
_j._initialize(ba,"",parent);
continue;

case 7:
this.state = 12;
// The file name on the server is the page version, the language for languages other than "sl", a
// dot and the number. For example, "5.00" and number 4 give "5.00.4", or "5.00en.4" for "en".
if (!main._language.equals("sl")) { 
this.state = 9;
}else {
this.state = 11;
}
continue;

case 9:
this.state = 12;
_j._download(parent._serverurl()+parent._version+main._language+"."+_zadnjaposodobitev);
continue;

case 11:
this.state = 12;
_j._download(parent._serverurl()+parent._version+"."+_zadnjaposodobitev);
continue;

case 12:
this.state = 13;
// Gives the request a 5000 ms timeout. Case 136 picks up the finished job when "jobdone" resumes
// the sub.
_j._getrequest().setTimeout(5000);
Common.WaitFor("jobdone", ba, this, _j);
this.state = 136;
return;

case 13:
this.state = 16;
if (_j._success) { 
this.state = 15;
}
continue;

case 15:
this.state = 16;
_out = new File.OutputStreamWrapper();
// Only a successful response is written to disk. A failed job leaves no posodobitev.txt, and case
// 39 then reports that there are no updates.
_out = File.OpenOutput(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt",false);
File.Copy2(_j._getinputstream().getObject(),_out.getObject());
_out.Close();
continue;

case 16:
this.state = 19;
_j._release();
continue;

case 18:
this.state = 19;
this.catchState = 0;
// Errors during the download remove any partial file, so the steps below see no update.
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt");
parent._toast._view.setVisible(false);
continue;

case 19:
this.state = 39;
this.catchState = 0;
// With no downloaded file, case 38 just hides the "checking" toast.
if (File.Exists(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt")) { 
this.state = 21;
}else {
this.state = 38;
}
continue;

case 21:
this.state = 22;
continue;

case 22:
this.state = 36;
this.catchState = 35;
this.state = 24;
continue;

case 24:
this.state = 25;
this.catchState = 35;
// Reads only the first line, which must carry the ":::UA5:::" marker for the file to count as an
// update.
_reader.Initialize(File.OpenInput(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt").getObject());
_line = _reader.ReadLine();
_reader.Close();
continue;

case 25:
this.state = 30;
// A file without the marker is deleted and reported as "no updates". Case 39 then finds no file
// and shows the same toast again.
if (_line.contains(":::UA5:::")==false) { 
this.state = 27;
}else {
this.state = 29;
}
continue;

case 27:
this.state = 30;
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt");
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Trenutno ni posodobitev.[/b]"));
continue;

case 29:
this.state = 30;
_it = new List();
_it = File.ReadList(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt");
// The line count minus one, for the header, is the total used for the progress percentage.
_vrstice = _it.getSize()-1;
_it.Clear();
continue;

case 30:
this.state = 33;
// A header of ":::UA5:::+" sets _zapisizp, so the update number is stored after a complete replay.
// Without the '+', the same number is requested again next time.
if (_line.contains(":::UA5:::+")) { 
this.state = 32;
}
continue;

case 32:
this.state = 33;
_zapisizp = true;
continue;

case 33:
this.state = 36;
continue;

case 35:
this.state = 36;
this.catchState = 0;
Common.LogImpl("21310785","",0);
continue;

case 36:
this.state = 39;
this.catchState = 0;
continue;

case 38:
this.state = 39;
parent._toast._view.setVisible(false);
continue;

case 39:
this.state = 131;
// Reached only with a marker-bearing file. Every other path has deleted it or never created it.
if (File.Exists(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt")) { 
this.state = 41;
}else {
this.state = 130;
}
continue;

case 41:
this.state = 42;
_prefix = main._language;
continue;

case 42:
this.state = 49;
if ((_prefix).equals("sl")) { 
this.state = 44;
}else {
this.state = 46;
}
continue;

case 44:
this.state = 49;
_prefix = "";
continue;

case 46:
this.state = 49;
_prefix = _prefix+".";
continue;

case 49:
this.state = 50;
continue;

case 50:
this.state = 61;
// The local copy uses the same language prefix scheme as the files #RESTOREALL deletes, for
// example "4" for "sl" or "en.4".
if (File.Exists(B4XViewWrapper.XUI.getDefaultFolder(),_prefix+_zadnjaposodobitev)) { 
this.state = 52;
}else {
this.state = 60;
}
continue;

case 52:
this.state = 53;
continue;

case 53:
this.state = 58;
// A local copy with identical content means this update was already applied. The download is
// discarded and the sub returns early.
if ((File.ReadString(B4XViewWrapper.XUI.getDefaultFolder(),_prefix+_zadnjaposodobitev)).equals(File.ReadString(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt"))) { 
this.state = 55;
}else {
this.state = 57;
}
continue;

case 55:
this.state = 58;
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt");
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Trenutno ni posodobitev.[/b]"));
parent._enableui();
return;

case 57:
this.state = 58;
// Stores the download under its number, overwriting an older copy with different content.
File.Copy(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt",B4XViewWrapper.XUI.getDefaultFolder(),_prefix+_zadnjaposodobitev);
continue;

case 58:
this.state = 61;
continue;

case 60:
this.state = 61;
File.Copy(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt",B4XViewWrapper.XUI.getDefaultFolder(),_prefix+_zadnjaposodobitev);
continue;

case 61:
this.state = 62;
// 86400000 ms is 24 hours, so the progress toast stays up until the 3000 ms toast shown at the end
// replaces it.
parent._toast._duration = 86400000;
parent._toast._show(starter._translator._translateparams("[b]Posodabljam... ({1})[/b]",Common.ArrayToList(new Object[]{_zadnjaposodobitev})));
Common.Sleep(ba,this,0);
this.state = 137;
return;

case 62:
this.state = 128;
this.catchState = 127;
this.state = 64;
continue;

case 64:
this.state = 65;
this.catchState = 127;
// Reopens the file from the start. The header is read as the first line and matches none of the
// record markers, so it is passed over.
_reader.Initialize(File.OpenInput(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt").getObject());
_line = _reader.ReadLine();
_vrstica = 1+_vrstica;
continue;

case 65:
this.state = 116;
// The loop ends when ReadLine returns null. Each pass handles one record and reads the next line
// in case 115.
if (_line!= null) { 
this.state = 67;
}
continue;

case 67:
this.state = 68;
// Each line is trimmed after a pause, in case 138, before it is compared with the record markers.
Common.Sleep(ba,this,0);
this.state = 138;
return;

case 68:
this.state = 115;
if ((_line).equals("") == false) { 
this.state = 70;
}
continue;

case 70:
this.state = 71;
continue;

case 71:
this.state = 91;
// A "+" line is followed by a headword line and a description line. They are inserted only when
// both are non-blank and the exact pair is not already in the table.
if ((_line).equals("+")) { 
this.state = 73;
}
continue;

case 73:
this.state = 74;
_headword = _reader.ReadLine();
_vrstica = 1+_vrstica;
_description = _reader.ReadLine();
_vrstica = 1+_vrstica;
continue;

case 74:
this.state = 90;
if ((_headword.trim()).equals("") == false && (_description.trim()).equals("") == false) { 
this.state = 76;
}
continue;

case 76:
this.state = 77;
_description = _description.replace("\u201d","\"");
_tmp = "select * from gesla where geslo=? and opis=? limit 1";
_notri = false;
parent._resultset = new SQL.ResultSetWrapper();
// Parameterized lookup of the exact pair, with a limit of 1. A failing query is caught by case 85
// and counts as "not present".
parent._resultset = main._db.ExecQuery2(_tmp,Common.ArrayToList(new Object[]{_headword,_description}));
continue;

case 77:
this.state = 86;
this.catchState = 85;
this.state = 79;
continue;

case 79:
this.state = 80;
this.catchState = 85;
continue;

case 80:
this.state = 83;
// A row counts as present only when one comes back and its geslo equals the headword exactly.
if (parent._resultset.NextRow() && (parent._resultset.GetString("geslo")).equals(_headword)) { 
this.state = 82;
}
continue;

case 82:
this.state = 83;
_notri = true;
continue;

case 83:
this.state = 86;
continue;

case 85:
this.state = 86;
this.catchState = 127;
_notri = false;
continue;

case 86:
this.state = 89;
this.catchState = 127;
parent._resultset.Close();
// The shared result set is closed before any insert, whether or not the lookup failed.
if ((_headword.trim()).equals("") == false && (_description.trim()).equals("") == false && _notri == false) { 
this.state = 88;
}
continue;

case 88:
this.state = 89;
_tmp = "insert into gesla (geslo,opis) values (?, ?)";
main._db.ExecNonQuery2(_tmp,Common.ArrayToList(new Object[]{_headword,_description}));
_spremembe = 1+_spremembe;
continue;

case 89:
this.state = 90;
continue;

case 90:
this.state = 91;
continue;

case 91:
this.state = 98;
// A "*" line carries the headword, the old description and the new one. Every row matching the old
// pair gets the new description.
if ((_line).equals("*")) { 
this.state = 93;
}
continue;

case 93:
this.state = 94;
_headword = _reader.ReadLine();
_vrstica = 1+_vrstica;
_description = _reader.ReadLine();
_vrstica = 1+_vrstica;
_newdescription = _reader.ReadLine();
_vrstica = 1+_vrstica;
continue;

case 94:
this.state = 97;
if ((_headword.trim()).equals("") == false && (_description.trim()).equals("") == false && (_newdescription.trim()).equals("") == false) { 
this.state = 96;
}
continue;

case 96:
this.state = 97;
_newdescription = _newdescription.replace("\u201d","\"");
_tmp = "update gesla set opis=? where geslo=? and opis=?";
main._db.ExecNonQuery2(_tmp,Common.ArrayToList(new Object[]{_newdescription,_headword,_description}));
_spremembe = 1+_spremembe;
continue;

case 97:
this.state = 98;
continue;

case 98:
this.state = 105;
// A "-" line carries a headword and a description. Every row with exactly that pair is deleted.
if ((_line).equals("-")) { 
this.state = 100;
}
continue;

case 100:
this.state = 101;
_headword = _reader.ReadLine();
_vrstica = 1+_vrstica;
_description = _reader.ReadLine();
_vrstica = 1+_vrstica;
continue;

case 101:
this.state = 104;
if ((_headword.trim()).equals("") == false && (_description.trim()).equals("") == false) { 
this.state = 103;
}
continue;

case 103:
this.state = 104;
_tmp = "delete from gesla where geslo=? and opis=?";
main._db.ExecNonQuery2(_tmp,Common.ArrayToList(new Object[]{_headword,_description}));
_spremembe = 1+_spremembe;
continue;

case 104:
this.state = 105;
continue;

case 105:
this.state = 114;
// "#RMDUP" in the file runs the same keep-smallest-id de-duplication as the search box command.
// Its errors are only logged.
if ((_line).equals("#RMDUP")) { 
this.state = 107;
}
continue;

case 107:
this.state = 108;
continue;

case 108:
this.state = 113;
this.catchState = 112;
this.state = 110;
continue;

case 110:
this.state = 113;
this.catchState = 112;
main._db.ExecNonQuery("delete from gesla where id not in (select min(id) from gesla group by geslo, opis)");
continue;

case 112:
this.state = 113;
this.catchState = 127;
Common.LogImpl("21310898","Napaka pri odstranjevanju dvojnikov",0);
continue;

case 113:
this.state = 114;
this.catchState = 127;
continue;

case 114:
this.state = 115;
continue;

case 115:
this.state = 65;
_line = _reader.ReadLine();
_vrstica = 1+_vrstica;
// Progress is lines read divided by the total. With 199 counted lines, after 100 reads (int)(100 /
// 199 * 100) gives 50%, which is shown in the search box.
_percent = (int) (_vrstica/(double)_vrstice*100);
parent._txtiskanje.setText("Posodabljam... ( "+BA.NumberToString(_percent)+"% )");
Common.Sleep(ba,this,0);
this.state = 139;
return;

case 116:
this.state = 117;
// Closes the reader and clears the progress text from the search box once all lines are processed.
_reader.Close();
parent._txtiskanje.setText("");
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translateparams("[b]Posodobitev zaklju\u010dena. ({1})[/b]",Common.ArrayToList(new Object[]{_zadnjaposodobitev})));
continue;

case 117:
this.state = 120;
if (_zapisizp) { 
this.state = 119;
}
continue;

case 119:
this.state = 120;
// Stores the number just applied, so the next run asks for the following one.
parent._setsetting(parent._version+".zadnjaposodobitev",_zadnjaposodobitev);
continue;

case 120:
this.state = 125;
this.catchState = 124;
this.state = 122;
continue;

case 122:
this.state = 125;
this.catchState = 124;
// The working file is removed after a full replay. Its numbered copy stays so a repeat download
// can be recognised.
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),"posodobitev.txt");
continue;

case 124:
this.state = 125;
this.catchState = 127;
Common.LogImpl("21310930","",0);
continue;

case 125:
this.state = 128;
this.catchState = 127;
continue;

case 127:
this.state = 128;
this.catchState = 0;
// Any failure during the replay stops it here. Rows already changed stay changed, and the update
// number is not stored.
_reader.Close();
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Napaka. Poizkusite ponovno.[/b]"));
parent._txtiskanje.setText("");
continue;

case 128:
this.state = 131;
this.catchState = 0;
continue;

case 130:
this.state = 131;
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Trenutno ni posodobitev.[/b]"));
continue;

case 131:
this.state = 132;
parent._enableui();
Common.Sleep(ba,this,0);
this.state = 140;
return;

case 132:
this.state = -1;
// Runs on every path, including after a declined dialog, and logs how many changes were applied.
Common.LogImpl("21310949","Vseh sprememb: "+BA.NumberToString(_spremembe),0);
continue;

case 133:
this.state = 1;
_result = (Integer) result[0];
continue;

case 134:
this.state = 4;
_zadnjaposodobitev = parent._getsetting(parent._version+".zadnjaposodobitev",BA.NumberToString(0));
// Reads the stored number, default "0", and adds one. For example, a stored 3 makes this run
// request update 4.
_zadnjaposodobitev = BA.NumberToString(Double.parseDouble(_zadnjaposodobitev)+1.0);
parent._toast._duration = 86400000;
parent._toast._show(starter._translator._translate("[b]Preverjanje v teku...[/b]"));
Common.Sleep(ba,this,0);
this.state = 135;
return;

case 135:
this.state = 4;
continue;

case 136:
this.state = 13;
_j = (httpjob) result[0];
continue;

case 137:
this.state = 62;
_headword = "";
_description = "";
_newdescription = "";
_tmp = "";
_vrstica = 0;
_percent = 0;
continue;

case 138:
this.state = 68;
_line = _line.trim();
continue;

case 139:
this.state = 65;
continue;

case 140:
this.state = 132;
continue;

default:
continue;
}
}
} 
       catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			ba.setLastException(e);}
}
}
}
/**
 * Has no body. The waits on "jobdone" name this event.
 */
public void  _jobdone(httpjob _j) throws Exception{
}
/**
 * The mouse-enter and mouse-exit pairs for both labels colour the label on hover and set it back
 * to transparent when the pointer leaves.
 */
public String  _lblposodobitve_mouseentered(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_lblposodobitve.setColor(0xffba55d3);
return "";
}
public String  _lblposodobitve_mouseexited(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_lblposodobitve.setColor(_xui.Color_Transparent);
return "";
}
/**
 * Uploads the local change log when the user confirms.
 */
public void  _lblspremembe_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
ResumableSub_lblSpremembe_MouseClicked rsub = new ResumableSub_lblSpremembe_MouseClicked(this,_eventdata);
rsub.resume(ba, null);
}
/**
 * Posts spremembe.txt to the server when it exists. The log is deleted only after a successful
 * upload.
 */
public static class ResumableSub_lblSpremembe_MouseClicked extends BA.ResumableSub {
public ResumableSub_lblSpremembe_MouseClicked(b4xmainpage parent,NodeWrapper.MouseEventWrapper _eventdata) {
this.parent = parent;
this._eventdata = _eventdata;
}
b4xmainpage parent;
NodeWrapper.MouseEventWrapper _eventdata;
int _result = 0;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._disableui();
continue;

case 1:
this.state = 22;
// With no change log, a notice dialog is shown instead and nothing is sent.
if (File.Exists(B4XViewWrapper.XUI.getDefaultFolder(),"spremembe.txt")) { 
this.state = 3;
}else {
this.state = 21;
}
continue;

case 3:
this.state = 4;
parent._dialog._title = starter._translator._translate("Posreduj spremembe");
Common.WaitFor("complete", ba, this, parent._dialog._show(starter._translator._translate("Ali \u017eelite poslati spremembe?")+Common.CRLF+starter._translator._translate("Spremembe se po\u0161ljejo na na\u0161 stre\u017enik."),starter._translator._translate("Da"),starter._translator._translate("Ne"),""));
this.state = 23;
return;

case 4:
this.state = 19;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
_j = new httpjob();
_j._initialize(ba,"",parent);
continue;

case 7:
this.state = 12;
// The upload target is "spremembe.php" for "sl", or "spremembe" plus the language plus ".php" for
// other languages.
if (!main._language.equals("sl")) { 
this.state = 9;
}else {
this.state = 11;
}
continue;

case 9:
this.state = 12;
_j._postfile(parent._serverurl()+"spremembe"+main._language+".php",B4XViewWrapper.XUI.getDefaultFolder(),"spremembe.txt");
continue;

case 11:
this.state = 12;
_j._postfile(parent._serverurl()+"spremembe.php",B4XViewWrapper.XUI.getDefaultFolder(),"spremembe.txt");
continue;

case 12:
this.state = 13;
Common.WaitFor("jobdone", ba, this, _j);
this.state = 24;
return;

case 13:
this.state = 18;
// A failed upload keeps spremembe.txt, so the same records can be sent again later.
if (_j._success) { 
this.state = 15;
}else {
this.state = 17;
}
continue;

case 15:
this.state = 18;
File.Delete(B4XViewWrapper.XUI.getDefaultFolder(),"spremembe.txt");
parent._toast._duration = 3000;
parent._toast._show(starter._translator._translate("[b]Hvala za poslane spremembe![/b]"));
continue;

case 17:
this.state = 18;
parent._dialog._title = starter._translator._translate("Napaka");
// The error dialog is awaited before the job is released in case 18.
Common.WaitFor("complete", ba, this, parent._dialog._show(starter._translator._translate("Pri\u0161lo je do napake.")+Common.CRLF+starter._translator._translate("Poizkusite ponovno."),starter._translator._translate("V redu"),"",""));
this.state = 25;
return;

case 18:
this.state = 19;
_j._release();
continue;

case 19:
this.state = 22;
continue;

case 21:
this.state = 22;
parent._dialog._title = starter._translator._translate("Ni \u0161e sprememb");
Common.WaitFor("complete", ba, this, parent._dialog._show(starter._translator._translate("Hvala za va\u0161o namero, vendar nimate \u0161e aktivnih sprememb v bazi gesel."),starter._translator._translate("V redu"),"",""));
this.state = 26;
return;

case 22:
this.state = -1;
// The single exit point, so the UI is re-enabled on every path, including after the dialogs.
parent._enableui();
continue;

case 23:
this.state = 4;
_result = (Integer) result[0];
continue;

case 24:
this.state = 13;
_j = (httpjob) result[0];
continue;

case 25:
this.state = 18;
_result = (Integer) result[0];
continue;

case 26:
this.state = 22;
_result = (Integer) result[0];
continue;

default:
continue;
}
}
}
}
public String  _lblspremembe_mouseentered(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_lblspremembe.setColor(0xffba55d3);
return "";
}
public String  _lblspremembe_mouseexited(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
_lblspremembe.setColor(_xui.Color_Transparent);
return "";
}
/**
 * Picking a link from the overlay makes it the search text and searches, unless the box already
 * holds it.
 */
public String  _lvizbira_itemclick(int _index,Object _value) throws Exception{
if ((_txtiskanje.getText().toUpperCase()).equals(BA.ObjectToString(_value)) == false) { 
_izbira.setVisible(false);
_txtiskanje.setText(BA.ObjectToString(_value));
_btniskanje_click();
_enableui();
 };
return "";
}
/**
 * Measures the wrapped height of the text at the given width through the static helper at the end
 * of this class.
 */
public double  _measuremultilineheight(JFX.FontWrapper _fh,double _width,String _text) throws Exception{
JavaObject _jo = null;
double _height = 0;
// Wrapping this page in a JavaObject lets RunMethod reach the static MeasureMultilineTextHeight by
// name. Any failure there leaves a height of 0.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
try { _height = BA.ObjectToNumber(_jo.RunMethod("MeasureMultilineTextHeight",new Object[]{_fh.getObject(),_text,_width}));
 } 
       catch (Exception e) {
			ba.setLastException(e);_height = 0;};
// Heights under 50, including the 0 from a failure, are replaced by a single line's height plus
// 50. Then 10 is added, so a single-line height of 24 returns 24 + 50 + 10 = 84.
if (_height<50) { 
_height = _measuretext(_text,_fh).Height+50;};
return _height+10;
}
/**
 * Builds a JavaFX Text node for the string and reads its layout bounds.
 */
public _textmetric  _measuretext(String _text,JFX.FontWrapper _fh) throws Exception{
_textmetric _t = null;
JavaObject _jo = null;
JavaObject _jb = null;
_t = new _textmetric();
_jo = new JavaObject();
_jo.InitializeNewInstance("javafx.scene.text.Text",new Object[]{_text});
_jo.RunMethod("setFont",new Object[]{_fh.getObject()});
_jo.RunMethod("setLineSpacing",new Object[]{0.0});
// A wrapping width of 0 turns wrapping off in JavaFX, so the result is the size of the text laid
// out without wrapping.
_jo.RunMethod("setWrappingWidth",new Object[]{0.0});
_jb = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.RunMethod("getLayoutBounds",(Object[]) Common.Null));
_t.Width = BA.ObjectToNumber(_jb.RunMethod("getWidth",(Object[]) Common.Null));
_t.Height = BA.ObjectToNumber(_jb.RunMethod("getHeight",(Object[]) Common.Null));
return _t;
}
/**
 * A long click copies the clicked row's description to the clipboard, with the same busy and
 * help-row checks as the headword copy.
 */
public String  _opis_longclick() throws Exception{
int _index = 0;
B4XViewWrapper _pnl = null;
B4XViewWrapper _lblo = null;
if (_uidisabled) { 
return "";};
if (_geslo.getTag().equals("-1")) { 
return "";};
_izbira.setVisible(false);
_index = _lvzadetki._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),Common.Sender(ba)));
_pnl = _lvzadetki._getpanel(_index);
_lblo = _designer._getchild(_pnl,"opis");
BClipboard.setText(ba,_lblo.getText());
_toast._duration = 3000;
_toast._show(starter._translator._translate("Opis kopiran v odlo\u017ei\u0161\u010de"));
return "";
}
public String  _opis_mouseclicked(NodeWrapper.MouseEventWrapper _eventdata) throws Exception{
int _index = 0;
B4XViewWrapper _pnl = null;
B4XViewWrapper _lblo = null;
Regex.MatcherWrapper _matcher = null;
String _patternstring = "";
boolean _haslinks = false;
String _s = "";
if (_uidisabled) { 
return "";};
try { if (_geslo.getTag().equals("-1")) { 
return "";};
_index = _lvzadetki._getitemfromview((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),Common.Sender(ba)));
_pnl = _lvzadetki._getpanel(_index);
_lblo = _designer._getchild(_pnl,"opis");
_haslinks = false;
_lvizbira._clear();
_lvizbira._defaulttextbackgroundcolor = 0xff9370db;
_lvizbira._defaulttextcolor = _xui.Color_Black;
_izbira.setColor(0xff9370db);
// A link is "@" followed by characters other than whitespace and the listed punctuation. "SEE
// @ABC, @DEF." yields ABC and DEF.
_patternstring = "@[^\\s,.()!#$%&/\\=?*<>'\"]+";
_matcher = Regex.Matcher(_patternstring,_lblo.getText().toUpperCase());
while (_matcher.Find()) {
if (!(_matcher.getMatch()).equals("")) { 
_s = _matcher.getMatch().replace("@","");
_lvizbira._addtextitem(_s.trim(),_s.trim());
_haslinks = true;
 };
 }
;
// The overlay opens only when at least one link was found. Otherwise the click has no visible
// effect.
if (_haslinks) { 
_lvizbira._jumptoitem(0);
_izbira.setVisible(true);
_lbizbira.setText(starter._translator._translate("IZBERITE POVEZAVO"));
_btizbiranazaj.setText(starter._translator._translate("Nazaj"));
// The UI stays disabled while the overlay is open. _btizbiranazaj_click and _lvizbira_itemclick
// each call _enableui.
_disableui();
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);Common.LogImpl("22490406",BA.ObjectToString(Common.LastException(ba)),0);};
return "";
}
/**
 * Reads a setting from main._settings as a string, with the given default when it is missing.
 */
public String  _getsetting(String _key,String _defaultvalue) throws Exception{
return BA.ObjectToString(main._settings._getsetting(_key,_defaultvalue));
}
public String  _root_touchevent(int _eventid,managerevent._tcoordinate[] _coordinates) throws Exception{
// Only the double-click action is handled: it moves focus to the search box. Every other event id
// falls through.
switch (BA.switchObjectToInt(_eventid,_eventmanager._action_doubleclick)) {
case 0: {
_txtiskanje.RequestFocus();
 break; }
}
;
return "";
}
/**
 * Appends one line to spremembe.txt in the default folder. A record is written as several calls,
 * one value per line.
 */
public String  _logchange(String _value) throws Exception{
_appendline(B4XViewWrapper.XUI.getDefaultFolder(),"spremembe.txt",_value);
return "";
}
/**
 * The update server's base address: the system property ua5.server, else the default address.
 */
public String  _serverurl() throws Exception{
return Common.GetSystemProperty("ua5.server","https://updates.example/ua/");
}
/**
 * Writes a setting through main._settings. It is used for the "<version>.zadnjaposodobitev" update
 * counter.
 */
public String  _setsetting(String _key,String _value) throws Exception{
main._settings._setsetting(_key,_value);
return "";
}
/**
 * Each timer tick starts a new version check.
 */
public void  _tpv_tick() throws Exception{
ResumableSub_tpv_tick rsub = new ResumableSub_tpv_tick(this);
rsub.resume(ba, null);
}
/**
 * Fetches the latest version number from the server and offers the download page when it is higher
 * than this build's version.
 */
public static class ResumableSub_tpv_tick extends BA.ResumableSub {
public ResumableSub_tpv_tick(b4xmainpage parent) {
this.parent = parent;
}
b4xmainpage parent;
httpjob _j = null;
String _serverversion = "";
String _appversion = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Stops the timer first, so the check runs once even if the request is slow.
parent._tpvtimer.setEnabled(false);
_j = new httpjob();
_j._initialize(ba,"",parent);
_serverversion = "";
// Dropping the dots turns "5.00" into "500", the numeric form compared with the server's answer.
_appversion = parent._version.replace(".","");
continue;

case 1:
this.state = 6;
this.catchState = 5;
this.state = 3;
continue;

case 3:
this.state = 6;
this.catchState = 5;
// A failure while starting the download is logged by case 5, and the sub still goes on to wait on
// the job.
_j._download(parent._serverurl()+"zadnjaverzija");
continue;

case 5:
this.state = 6;
this.catchState = 0;
Common.LogImpl("22293769",BA.ObjectToString(Common.LastException(ba)),0);
continue;

case 6:
this.state = 7;
this.catchState = 0;
// Uses the same 5000 ms timeout as the update download. Case 25 stores the finished job.
_j._getrequest().setTimeout(5000);
Common.WaitFor("jobdone", ba, this, _j);
this.state = 25;
return;

case 7:
this.state = 24;
if (_j._success) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
continue;

case 10:
this.state = 23;
this.catchState = 22;
this.state = 12;
continue;

case 12:
this.state = 13;
this.catchState = 22;
_serverversion = _j._getstring();
continue;

case 13:
this.state = 20;
// For example, a server reply of "501" is greater than 500 and triggers the dialog. A reply that
// is not a number throws, and case 22 logs it.
if (Double.parseDouble(_serverversion.trim())>Double.parseDouble(_appversion)) { 
this.state = 15;
}
continue;

case 15:
this.state = 16;
parent._dialog._title = starter._translator._translate("Nova verzija");
Common.WaitFor("complete", ba, this, parent._dialog._show(starter._translator._translate("\u017delite prenesti posodobitev?"),starter._translator._translate("V redu"),"",starter._translator._translate("Preklic")));
this.state = 26;
return;

case 16:
this.state = 19;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 18;
}
continue;

case 18:
this.state = 19;
// Hands the download address to the desktop, which opens it outside the app.
parent._jfx.ShowExternalDocument("https://downloads.example/prenos/ua5.jar");
continue;

case 19:
this.state = 20;
continue;

case 20:
this.state = 23;
continue;

case 22:
this.state = 23;
this.catchState = 0;
Common.LogImpl("22293784",BA.ObjectToString(Common.LastException(ba)),0);
continue;

case 23:
this.state = 24;
this.catchState = 0;
continue;

case 24:
this.state = -1;
// Releases the job on every path that reaches the end, whether or not the request succeeded.
_j._release();
continue;

case 25:
this.state = 7;
_j = (httpjob) result[0];
continue;

case 26:
this.state = 16;
_result = (Integer) result[0];
continue;

default:
continue;
}
}
} 
       catch (Exception e) {
			if (catchState == 0)
				throw e;
			state = catchState;
			ba.setLastException(e);}
}
}
}
/**
 * Pressing Enter in the search box runs the same search as the button.
 */
public String  _txtiskanje_action() throws Exception{
_btniskanje_click();
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender so handlers can call Sender to find out which view raised the event.
BA.senderHolder.set(sender);
// Only B4XPage_Created is dispatched directly here. Any other name returns
// BA.SubDelegator.SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
/**
 * Sets the font and wrapping width on a JavaFX Text node and returns the height of its layout
 * bounds. _measuremultilineheight calls it by name through JavaObject.
 */
public static double MeasureMultilineTextHeight(Font font, String text, double width) {
                 Text t = new Text(text);
                 t.setFont(font);
                 t.setWrappingWidth(width);
                 return t.getLayoutBounds().getHeight();  
               }
}
