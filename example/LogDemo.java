/*
 * Starts a demo program that allows one running copy, then shows a JavaFX window whose TextArea
 * receives the log and the System streams. A line logged before the window exists is held and
 * shown once the area is attached. It then turns verbose logging on, stores and reads a Globals
 * value, and writes and reads back two files in a fresh temp folder, logging each result or any
 * failure.
 */
import java.io.File;

import com.sollaria.lib.FileHelper;
import com.sollaria.lib.Globals;
import com.sollaria.lib.Log;
import com.sollaria.lib.MainHelper;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

// A caller of the library: one running copy, a window whose TextArea shows the log.
public class LogDemo {
    public static void main(String[] args) throws Exception {
        // True means another copy under the same user home holds the "logDemo" lock, so this one
        // exits before opening a window.
        if (MainHelper.checkIfAlreadyRunning("logDemo")) {
            System.out.println("Another copy of logDemo is running.");
            return;
        }
        // No TextArea is attached yet, so this line waits in the log buffer until redirectToGui
        // shows it.
        Log.logLn("Logged before the window existed.");
        Platform.startup(() -> {
            TextArea ta = new TextArea();
            Stage stage = new Stage();
            stage.setTitle("logDemo");
            stage.setScene(new Scene(ta, 640, 360));
            stage.show();
            // From here on, log output and System.out and System.err go to the area, which keeps
            // at most 10000 characters.
            Log.redirectToGui(ta, 10000);

            System.out.println("A line from System.out.");
            Log.setVerbose(true);
            Log.logVLn("A verbose line.");
            Globals.set("greeting", "hello");
            Log.logLn("Globals: greeting = " + Globals.get("greeting", "none"));
            try {
                // The millisecond suffix gives a new folder each run; writeByteArrayToFile creates
                // the missing parent folders.
                File dir = new File(FileHelper.getTempDir(), "logDemo-" + System.currentTimeMillis());
                File bin = new File(dir, "data.bin");
                FileHelper.writeByteArrayToFile("bytes on disk".getBytes(), bin);
                Log.logLn("Read back from " + bin + ": " + new String(FileHelper.readFile(bin)));
                File txt = new File(dir, "text.txt");
                // True allows replacing an existing file; with false an existing target throws
                // FileAlreadyExistsException.
                FileHelper.writeAtomically("text written atomically", txt, true);
                Log.logLn("Read back from " + txt + ": " + new String(FileHelper.readFile(txt)));
            } catch (Exception x) {
                // A failure is logged into the window instead of escaping the startup runnable.
                Log.logLn("*** " + x);
            }
        });
    }
}
