// Stand-in for the tracing API type of this name, which this project can't have: the smallest
// value that its name describes, written for the span record's callers.
package io.opentelemetry.trace;

import com.google.auto.value.AutoValue;

/** The 16-byte id of a trace, as its high and low 8 bytes. */
@AutoValue
public abstract class TraceId {
    public static TraceId create(long high, long low) {
        return new AutoValue_TraceId(high, low);
    }

    public abstract long getHigh();

    public abstract long getLow();
}
