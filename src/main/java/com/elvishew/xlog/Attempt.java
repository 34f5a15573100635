/*
 * Formats and prints level-3 log lines using an Action config and a printer. valueOf filters by
 * the config level and joins the message and formatted throwable. It adds thread info and a stack
 * trace only when the config flags ask for them. Then it either hands the pieces to the border
 * formatter or joins them with separators. It sends the result to the printer under the config
 * tag.
 */
package com.elvishew.xlog;

import com.elvishew.xlog.e.d.FormatException;
import com.elvishew.xlog.e.valueOf;

import java.io.IOException;

public final class Attempt {
    private Action config;
    private com.elvishew.xlog.a.Action printer;

    Attempt(Action logConfig, com.elvishew.xlog.a.Action printerSet) {
        this.config = logConfig;
        this.printer = printerSet;
    }

    public final void valueOf(String str, Throwable th) throws IOException {
        String str2;
        String stackTrace;
        // Level 3 is hardcoded here; the call does nothing unless the config level is 3 or lower.
        if (3 >= this.config.values_3) {
            StringBuilder sb = new StringBuilder();
            // An empty or null message adds no separator, so the line starts with the throwable
            // text.
            if (str == null || str.length() == 0) {
                str = "";
            } else {
                str = str + valueOf.Action;
            }
            sb.append(str);
            sb.append(this.config.getNfiq1Score.values(th));
            String sb2 = sb.toString();
            String str3 = this.config.valueOf;
            String str4 = null;
            if (this.config.Attempt) {
                str2 = this.config.getScore.values(Thread.currentThread());
            } else {
                str2 = null;
            }
            if (this.config.Action_3) {
                stackTrace = this.config.getQualityScore.values(FormatException.FormatException(new Throwable().getStackTrace(), null, 0));
            } else {
                stackTrace = null;
            }
            if (this.config.isQualityFailed) {
                // The border formatter gets thread, stack trace and message in that order; the
                // first two may be null.
                str4 = this.config.getMatchingTime.values(new String[]{str2, stackTrace, sb2});
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(str2 != null ? str2 + valueOf.Action : "");
                sb3.append(stackTrace != null ? stackTrace + valueOf.Action : "");
                sb3.append(sb2);
                str4 = sb3.toString();
            }
            // IOException from the printer is not caught here and reaches the caller.
            this.printer.values(3, str3, str4);
        }
    }
}
