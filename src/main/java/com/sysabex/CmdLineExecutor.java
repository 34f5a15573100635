package com.sysabex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Calendar;

public class CmdLineExecutor {

    public static String execute(String command) {
        BufferedReader reader = null;
        try {
            Calendar.getInstance().getTimeInMillis();
            // The command runs through "sh -c", so the shell interprets pipes, quoting and
            // variables in it. Stderr is merged into stdout, and both are read before waiting, so
            // a full pipe cannot block the process.
            Process process = new ProcessBuilder("sh", "-c", command).redirectErrorStream(true).start();
            com.sysabex.support.Attempt.FormatException();
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String read;
            StringBuilder output = new StringBuilder();
            while ((read = reader.readLine()) != null) {
                output.append(read);
                // Every line, including the last, gets a trailing "\n".
                output.append("\n");
            }
            process.waitFor();
            com.sysabex.support.Attempt.FormatException();
            Calendar.getInstance().getTimeInMillis();
            com.sysabex.support.Attempt.FormatException();
            return output.toString();
        } catch (Exception ex) {
            ex.getMessage();
            com.sysabex.support.Attempt.FormatException();
        }
        return "";
    }

    /**
     * Removes the folder and everything in it.
     */
    public static void Action(String path) {
        execute("rm -rf " + path);
    }
}
