/*
 * Runs single-input inferences through a NativeInterpreterWrapper that subclasses set in their
 * constructor. Action(input, output) maps the input to output 0, Action() reports the last
 * inference time, and both throw IllegalStateException once close has cleared the wrapper.
 * finalize calls close for an instance the caller never closed.
 */
package org.sysabex.tf.lite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class getScore implements AutoCloseable {
    NativeInterpreterWrapper wrapper;

    public final void Action(Object input, Object output) {
        Object[] inputs = {input};
        Map<Integer, Object> outputs = new HashMap<>();
        // Only output index 0 is requested, so any other outputs are never read.
        outputs.put(0, output);
        if (this.wrapper != null) {
            this.wrapper.run(inputs, outputs);
            return;
        }
        throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }

    public final Long Action() {
        if (this.wrapper != null) {
            return this.wrapper.getLastInferenceTime();
        }
        throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
    }



    @Override // java.lang.AutoCloseable
    public void close() {
        if (this.wrapper != null) {
            this.wrapper.close();
            // Clearing wrapper makes a second close, such as the one from finalize, do nothing.
            this.wrapper = null;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            close();
        } finally {
            super.finalize();
        }
    }

    /**
     * Interpreter options: init reads the thread count and the delegates to apply.
     */
    public static final class values {
        /**
         * -1 reaches createInterpreter unchanged unless Action is called.
         */
        int numThreads = -1;
        final List<com.sysabex.support.FormatException.values> delegates = new ArrayList<>();

        /**
         * Sets numThreads to 8 and returns this same object, so calls can be chained.
         */
        public final values Action() {
            this.numThreads = 8;
            return this;
        }
    }
}
