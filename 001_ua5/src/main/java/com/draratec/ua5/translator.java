package com.draratec.ua5;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.util.HashMap;

/**
 * Slovenian is the source text: a key without an entry in strings_<language>.txt (shipped in
 * the assets, one "key TAB text" per line, "\n" for a line break) is shown as it is.
 */
public class translator {
public String _language = "";
public HashMap<String, String> _texts = new HashMap<>();
public String  _initialize(String _systemlanguage) throws Exception{
File.TextReaderWrapper _reader = new File.TextReaderWrapper();
String _line = "";
// Slovenian for "sl", English for any other system language.
_language = _systemlanguage.equals("sl") ? "sl" : "en";
_texts.clear();
_reader.Initialize(File.OpenInput(File.getDirAssets(),"strings_"+_language+".txt").getObject());
_line = _reader.ReadLine();
while (_line != null) {
if (_line.indexOf("\t")>0) {
_texts.put(_line.substring(0,_line.indexOf("\t")),_line.substring(_line.indexOf("\t")+1).replace("\\n",Common.CRLF));
};
_line = _reader.ReadLine();
}
_reader.Close();
return "";
}
public String  _translate(String _key) throws Exception{
return _texts.getOrDefault(_key,_key);
}
// "{1}" is replaced by the first value, "{2}" by the second, and so on.
public String  _translateparams(String _key,List _values) throws Exception{
String _text = _translate(_key);
for (int _i = 0; _i < _values.getSize(); _i++) {
_text = _text.replace("{"+BA.NumberToString(_i+1)+"}",BA.ObjectToString(_values.Get(_i)));
}
return _text;
}
public String  _getlanguage() throws Exception{
return _language;
}
// The database file keeps its name in every language; each language has its own data folder.
public String  _getdatabasename(String _name) throws Exception{
return _name;
}
// Slovenian data stays in the app's folder, other languages in a subfolder named by the language.
public String  _getdatafolder() throws Exception{
return _language.equals("sl") ? "" : _language;
}
}
