package io.opentelemetry.sdk.common;

import com.google.auto.value.AutoValue;

/** The name and version of the library that recorded a span. */
@AutoValue
public abstract class InstrumentationLibraryInfo {
    /**
     * A null name or version is rejected with NullPointerException. Two infos are equal when both
     * fields are.
     */
    public static InstrumentationLibraryInfo create(String name, String version) {
        return new AutoValue_InstrumentationLibraryInfo(name, version);
    }

    public abstract String getName();

    public abstract String getVersion();
}
