// Stand-in for the tracing API type of this name, which this project can't have: the smallest
// value that its name describes, written for the span record's callers.
package io.opentelemetry.trace;

import com.google.auto.value.AutoValue;

import java.util.Map;

/** The key-value entries that tracing systems carry with a trace. */
@AutoValue
public abstract class TraceState {
    /**
     * Unlike OpenTelemetry's TraceState, entries go unvalidated.
     */
    public static TraceState create(Map<String, String> entries) {
        return new AutoValue_TraceState(entries);
    }

    public abstract Map<String, String> getEntries();
}
