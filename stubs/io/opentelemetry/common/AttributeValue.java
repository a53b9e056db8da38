// Stand-in for the tracing API type of this name, which this project can't have: the smallest
// value that its name describes, written for the span record's callers.
package io.opentelemetry.common;

import com.google.auto.value.AutoValue;

/** The value of one attribute. */
@AutoValue
public abstract class AttributeValue {
    /**
     * Holds only strings, unlike OpenTelemetry's AttributeValue.
     */
    public static AttributeValue create(String value) {
        return new AutoValue_AttributeValue(value);
    }

    public abstract String getValue();
}
