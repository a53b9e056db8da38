// Stand-in for the tracing API type of this name, which this project can't have: the smallest
// value that its name describes, written for the span record's callers.
package io.opentelemetry.trace;

import com.google.auto.value.AutoValue;

/** The outcome of a span, such as OK or ERROR. */
@AutoValue
public abstract class Status {
    /**
     * Takes any string, unlike OpenTelemetry's CanonicalCode enum.
     */
    public static Status create(String code) {
        return new AutoValue_Status(code);
    }

    public abstract String getCode();
}
