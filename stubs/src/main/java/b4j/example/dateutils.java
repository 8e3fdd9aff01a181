// Stand-in for the B4X library module dateutils: only the process globals that main calls.
package b4j.example;

public class dateutils {
    public static String _process_globals() {
        return "";
    }
}
