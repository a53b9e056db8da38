// Stand-in for the tracing API type of this name, which this project can't have: the smallest
// value that its name describes, written for the span record's callers.
package io.opentelemetry.trace;

import com.google.auto.value.AutoValue;

/** The 8-byte id of a span. */
@AutoValue
public abstract class SpanId {
    public static SpanId create(long id) {
        return new AutoValue_SpanId(id);
    }

    public abstract long getId();
}
