/*
 * Holds an immutable logging configuration and the builder that makes it. The builder keeps a tag,
 * a level and formatters, and its FormatException() method puts defaults from
 * com.elvishew.xlog.e.Action into every formatter still null before it constructs. The constructor
 * copies the level, tag and throwable, thread, stack-trace and border formatters into public final
 * fields. It sets the thread, stack-trace and border flags to false and getSpoofScore to null. The
 * primary, secondary and object formatters are read into locals but not kept on the built object.
 * Attempt reads these fields to decide what each log line contains.
 */
package com.elvishew.xlog;

import com.sysabex.support.FormatException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Action {
    /**
     * Lowest level that gets printed; Attempt prints level 3 only when 3 >= this value.
     */
    public final int values_3;
    public final String valueOf;
    /**
     * Thread, stack-trace and border flags that Attempt checks; the constructor always sets them
     * false.
     */
    public final boolean Attempt;
    public final boolean Action_3;
    public final String FormatException;
    public final int getCaptureTime;
    public final boolean isQualityFailed;
    public final com.elvishew.xlog.formatter.d.d.ThrowableFormatter getNfiq1Score;
    public final com.elvishew.xlog.formatter.e.ThreadFormatter getScore;
    public final com.elvishew.xlog.formatter.a.values getQualityScore;
    public final com.elvishew.xlog.formatter.c.ArrayFormatter getMatchingTime;
    public final List<FormatException.values> getSpoofScore;

    public static final class values {
        private com.elvishew.xlog.formatter.d.c.StringFormatter primaryMessageFormatter;
        private com.elvishew.xlog.formatter.d.d.ThrowableFormatter throwableFormatter;
        private com.elvishew.xlog.formatter.c.ArrayFormatter borderFormatter;
        private Map<Class<?>, com.elvishew.xlog.formatter.d.e.ObjectFormatter<?>> objectFormatters;
        private com.elvishew.xlog.formatter.a.values stackTraceFormatter;
        private com.elvishew.xlog.formatter.e.ThreadFormatter threadFormatter;
        private com.elvishew.xlog.formatter.d.b.StringFormatter secondaryMessageFormatter;
        /**
         * Integer.MIN_VALUE lets every level through, since 3 >= MIN_VALUE always holds.
         */
        private int logLevel = Integer.MIN_VALUE;
        private String tag = "X-LOG";

        /**
         * Resets the level to MIN_VALUE so nothing is filtered, and returns the builder for
         * chaining.
         */
        public final values values() {
            this.logLevel = Integer.MIN_VALUE;
            return this;
        }

        public final values Attempt(String str) {
            this.tag = str;
            return this;
        }

        /**
         * Only fields still null get defaults, so the built config never has a null formatter.
         */
        public final Action FormatException() {
            if (this.primaryMessageFormatter == null) {
                this.primaryMessageFormatter = com.elvishew.xlog.e.Action.Action();
            }
            if (this.secondaryMessageFormatter == null) {
                this.secondaryMessageFormatter = com.elvishew.xlog.e.Action.values();
            }
            if (this.throwableFormatter == null) {
                this.throwableFormatter = com.elvishew.xlog.e.Action.Attempt();
            }
            if (this.threadFormatter == null) {
                this.threadFormatter = com.elvishew.xlog.e.Action.FormatException();
            }
            if (this.stackTraceFormatter == null) {
                this.stackTraceFormatter = com.elvishew.xlog.e.Action.valueOf();
            }
            if (this.borderFormatter == null) {
                this.borderFormatter = com.elvishew.xlog.e.Action.getNfiq1Score();
            }
            if (this.objectFormatters == null) {
                // The defaults are copied into a new HashMap, so the builder's map is separate
                // from the one the factory returns.
                this.objectFormatters = new HashMap<>(com.elvishew.xlog.e.Action.getCaptureTime());
            }
            return new Action(this);
        }
    }

    /**
     * Package-private: configurations are created through the builder's FormatException().
     */
    Action(values logConfigBuilder) {
        this.values_3 = logConfigBuilder.logLevel;
        this.valueOf = logConfigBuilder.tag;
        this.Attempt = false;
        this.Action_3 = false;
        this.FormatException = null;
        this.getCaptureTime = 0;
        this.isQualityFailed = false;
        com.elvishew.xlog.formatter.d.c.StringFormatter primary = logConfigBuilder.primaryMessageFormatter;
        com.elvishew.xlog.formatter.d.b.StringFormatter secondary = logConfigBuilder.secondaryMessageFormatter;
        this.getNfiq1Score = logConfigBuilder.throwableFormatter;
        this.getScore = logConfigBuilder.threadFormatter;
        this.getQualityScore = logConfigBuilder.stackTraceFormatter;
        this.getMatchingTime = logConfigBuilder.borderFormatter;
        Map<Class<?>, com.elvishew.xlog.formatter.d.e.ObjectFormatter<?>> objectFormatters = logConfigBuilder.objectFormatters;
        this.getSpoofScore = null;
    }
}
