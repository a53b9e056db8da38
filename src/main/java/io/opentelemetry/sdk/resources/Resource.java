package io.opentelemetry.sdk.resources;

import com.google.auto.value.AutoValue;
import io.opentelemetry.common.AttributeValue;

import java.util.Map;

/** The attributes of the entity, such as a process or host, that produced a span. */
@AutoValue
public abstract class Resource {
    /**
     * Null attributes are rejected. Two resources are equal when their attribute maps hold the
     * same entries.
     */
    public static Resource create(Map<String, AttributeValue> attributes) {
        return new AutoValue_Resource(attributes);
    }

    public abstract Map<String, AttributeValue> getAttributes();
}
