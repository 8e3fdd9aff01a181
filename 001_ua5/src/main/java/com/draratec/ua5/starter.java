package com.draratec.ua5;

import java.util.Locale;

public class starter {
public static translator _translator = null;
public static String  _process_globals() throws Exception{
// The translator serves the page texts, the language and its data folder.
_translator = new translator();
return "";
}
public static String  _service_create() throws Exception{
_translator._initialize(Locale.getDefault().getLanguage());
return "";
}
}
