// Stand-in for the tracing API type of this name, which this project can't have: the smallest
// value that its name describes, written for the span record's callers.
package io.opentelemetry.trace;

import com.google.auto.value.AutoValue;

/** The flag bits, such as sampled, carried with a trace. */
@AutoValue
public abstract class TraceFlags {
    public static TraceFlags create(byte flags) {
        return new AutoValue_TraceFlags(flags);
    }

    public abstract byte getFlags();
}
