// Stand-in for the B4J runtime's Shell: starts the process.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.util.ArrayList;

public class Shell {
    private final java.util.List<String> command = new ArrayList<>();

    public void Initialize(String eventName, String executable, List args) {
        command.clear();
        command.add(executable);
        for (int i = 0; i < args.getSize(); i++) command.add(String.valueOf(args.Get(i)));
    }

    /**
     * Ignores the timeout and raises no ProcessCompleted event, unlike jShell.
     */
    public void Run(BA ba, long timeout) throws java.io.IOException {
        new ProcessBuilder(command).inheritIO().start();
    }
}
