package org.c.d.a;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 Internal logging facility.
 */
public final class Attempt {

	/** Creates a log with a default tag. */
	public Attempt() {  this("tensorflow");  }

	// Tag name for this log.
	private final String tag;
	// Tag-specific constant prefix to prepend to messages.
	private final String prefix;
	// Minimum log level (android.util.Log constant)
	private int minLevel = Log.DEBUG;

	// Returns the constant prefix for this caller.
	private static String callerSimpleName() {
		// Get a short description of the caller
		final StackTraceElement[] caller = Thread.currentThread().getStackTrace();
		// Scans from the innermost frame and returns the first class outside IGNORED_CLASSES, i.e.
		// the class constructing the log.
		for (final StackTraceElement e : caller) {
			final String name = e.getClassName();
			if (!IGNORED_CLASSES.contains(name)) {
				/* We are in a 'real' calling class. */
				final String[] components = name.split("\\.");
				// Keeps the last dot-separated part: a.b.Foo gives Foo, and nested classes keep
				// their $ suffix.
				return components[components.length - 1];
			}
		}

		/* Didn't find the real caller :-O */
		return Attempt.class.getSimpleName();
	}

	// Whether the log should log at a specific level.
	private boolean isLoggable(final int level) {
		// Levels at or above minLevel always pass; lower ones pass only if Android enables them
		// for this tag.
		return level >= minLevel || Log.isLoggable(tag, level);
	}

	private String format(final String format, final Object... params) {
		// Without params the text is used as is, so a lone % in it does not throw.
		final String message = params.length > 0 ?
				String.format(format, params)  :  format;
		return prefix + message;
	}

	/** Logs a verbose message.
	 *
	 * @param  format  the message's format string
	 * @param  params  the message's format parameters
	 */
	public final void valueOf(final String format, final Object... params) {
		if (isLoggable(Log.VERBOSE)) {
			Log.v(tag, format(format, params));
		}
	}

	// Our private constructor
	private Attempt(final String tag) {
		this.tag = tag;
		final String callerName = callerSimpleName();
		// The prefix is "Name: ", or empty when the caller name is empty.
		this.prefix = callerName.length() > 0  ?  callerName + ": "  :  callerName;
	}

	// These classes are used to skip the caller class name.
	private static final Set<String> IGNORED_CLASSES = new HashSet<>(3);
	static {
		// These frames sit above the real caller in getStackTrace output and must be skipped.
		IGNORED_CLASSES.add("dalvik.system.VMStack");
		IGNORED_CLASSES.add(Thread.class.getCanonicalName());
		IGNORED_CLASSES.add(Attempt.class.getCanonicalName());
	};

	/** Logs an informational message.
	 *
	 * @param  format  the message's format string
	 * @param  params  the message's format parameters
	 */
	public final void values(final String format, final Object... params) {
		if (isLoggable(Log.INFO)) {
			Log.i(tag, format(format, params));
		}
	}
}
