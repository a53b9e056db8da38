/*
 * Defines the immutable span record and its builder. Callers get an AutoValue builder from
 * newBuilder, set every property and call build. build swaps the three collections for
 * unmodifiable copies, then autoBuild checks that nothing is missing and creates the record. The
 * nested event and link types are small value records used inside those collections. Equality,
 * hash code and printed form follow the property values.
 */
package io.opentelemetry.sdk.trace.data;

import com.google.auto.value.AutoValue;
import io.opentelemetry.common.AttributeValue;
import io.opentelemetry.sdk.common.InstrumentationLibraryInfo;
import io.opentelemetry.sdk.resources.Resource;
import io.opentelemetry.trace.Span;
import io.opentelemetry.trace.SpanId;
import io.opentelemetry.trace.Status;
import io.opentelemetry.trace.TraceFlags;
import io.opentelemetry.trace.TraceId;
import io.opentelemetry.trace.TraceState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Immutable record of one traced operation (a span). Its implementation is {@link
 * AutoValue_SpanData}; instances are made with {@link #newBuilder()}.
 */
public abstract class SpanData {

    /** Returns a builder in which every property is unset. */
    public static Builder newBuilder() {
        // Setters on this builder reject null values; a null name, for example, throws a
        // NullPointerException reading Null name.
        return new AutoValue_SpanData.Builder();
    }

    public abstract TraceId getTraceId();

    public abstract SpanId getSpanId();

    public abstract TraceFlags getTraceFlags();

    public abstract TraceState getTraceState();

    public abstract SpanId getParentSpanId();

    public abstract Resource getResource();

    public abstract InstrumentationLibraryInfo getInstrumentationLibraryInfo();

    public abstract String getName();

    public abstract Span.Kind getKind();

    public abstract long getStartEpochNanos();

    /**
     * Returns the unmodifiable copy made by build, so later changes to the map the caller passed
     * in do not show here.
     */
    public abstract Map<String, AttributeValue> getAttributes();

    public abstract List<TimedEvent> getTimedEvents();

    public abstract List<Link> getLinks();

    public abstract Status getStatus();

    public abstract long getEndEpochNanos();

    public abstract boolean getHasRemoteParent();

    public abstract boolean getHasEnded();

    /**
     * Counts are stored exactly as set; nothing ties them to the sizes of the events, links or
     * attributes.
     */
    public abstract int getTotalRecordedEvents();

    public abstract int getTotalRecordedLinks();

    public abstract int getTotalAttributeCount();

    /** An event recorded on a span: its name and the time it happened. */
    @AutoValue
    public abstract static class TimedEvent {
        public static TimedEvent create(String name, long epochNanos) {
            return new AutoValue_SpanData_TimedEvent(name, epochNanos);
        }

        public abstract String getName();

        public abstract long getEpochNanos();
    }

    /** A link from a span to another span. */
    @AutoValue
    public abstract static class Link {
        public static Link create(TraceId traceId, SpanId spanId) {
            return new AutoValue_SpanData_Link(traceId, spanId);
        }

        public abstract TraceId getTraceId();

        public abstract SpanId getSpanId();
    }

    /** Builder for {@link SpanData}; every property must be set before {@link #build()}. */
    public abstract static class Builder {
        public abstract Builder setTraceId(TraceId traceId);

        public abstract Builder setSpanId(SpanId spanId);

        public abstract Builder setTraceFlags(TraceFlags traceFlags);

        public abstract Builder setTraceState(TraceState traceState);

        public abstract Builder setParentSpanId(SpanId parentSpanId);

        public abstract Builder setResource(Resource resource);

        public abstract Builder setInstrumentationLibraryInfo(
                InstrumentationLibraryInfo instrumentationLibraryInfo);

        public abstract Builder setName(String name);

        public abstract Builder setKind(Span.Kind kind);

        public abstract Builder setStartEpochNanos(long startEpochNanos);

        public abstract Builder setAttributes(Map<String, AttributeValue> attributes);

        /**
         * These package-private getters let build read what was set; the AutoValue versions throw
         * IllegalStateException when the property has not been set yet.
         */
        abstract Map<String, AttributeValue> getAttributes();

        public abstract Builder setTimedEvents(List<TimedEvent> timedEvents);

        abstract List<TimedEvent> getTimedEvents();

        public abstract Builder setLinks(List<Link> links);

        abstract List<Link> getLinks();

        public abstract Builder setStatus(Status status);

        public abstract Builder setEndEpochNanos(long endEpochNanos);

        public abstract Builder setHasRemoteParent(boolean hasRemoteParent);

        public abstract Builder setHasEnded(boolean hasEnded);

        public abstract Builder setTotalRecordedEvents(int totalRecordedEvents);

        public abstract Builder setTotalRecordedLinks(int totalRecordedLinks);

        public abstract Builder setTotalAttributeCount(int totalAttributeCount);

        /**
         * Checks that every property was set and throws IllegalStateException listing all missing
         * ones, such as Missing required properties: name kind; otherwise returns the new record.
         */
        abstract SpanData autoBuild();

        /**
         * Replaces the attributes, timed events and links with unmodifiable copies, so the record
         * shares no mutable collection with the caller, then builds it.
         */
        public SpanData build() {
            // Runs before autoBuild, so an unset collection fails here with a message naming only
            // that collection. Attributes is read first, so an empty builder reports attributes.
            // The LinkedHashMap copy keeps the caller's iteration order.
            setAttributes(Collections.unmodifiableMap(new LinkedHashMap<>(getAttributes())));
            setTimedEvents(Collections.unmodifiableList(new ArrayList<>(getTimedEvents())));
            setLinks(Collections.unmodifiableList(new ArrayList<>(getLinks())));
            // The builder now holds the copies, so building again from the same builder copies
            // them once more and still yields an equal record.
            return autoBuild();
        }
    }
}
