/*
 * Holds one span's recorded data as twenty final fields: identifiers, trace flags and state,
 * resource, library info, name, kind, start and end times, attributes, events, links, status, two
 * flags and three counts. It also provides a nested Builder that gathers those values. A caller
 * fills the Builder through its chained setters and then calls autoBuild, which checks that every
 * property was set before handing all twenty values to the private constructor. The maps and lists
 * are stored as the references passed in, so changes made elsewhere through those references are
 * visible here. equals and hashCode cover all twenty fields in the same order, which keeps the two
 * consistent.
 */
package io.opentelemetry.sdk.trace.data;

import io.opentelemetry.common.AttributeValue;
import io.opentelemetry.sdk.common.InstrumentationLibraryInfo;
import io.opentelemetry.sdk.resources.Resource;
import io.opentelemetry.trace.Span;
import io.opentelemetry.trace.SpanId;
import io.opentelemetry.trace.Status;
import io.opentelemetry.trace.TraceFlags;
import io.opentelemetry.trace.TraceId;
import io.opentelemetry.trace.TraceState;

import java.util.List;
import java.util.Map;

/**
 * Fields are set once in the constructor and only read afterwards. Their declaration order is the
 * order used by the constructor, toString, equals and hashCode.
 */
final class AutoValue_SpanData extends SpanData {
    private final TraceId traceId;
    private final SpanId spanId;
    private final TraceFlags traceFlags;
    private final TraceState traceState;
    private final SpanId parentSpanId;
    private final Resource resource;
    private final InstrumentationLibraryInfo instrumentationLibraryInfo;
    private final String name;
    private final Span.Kind kind;
    /**
     * Primitive long, so any value is accepted, including zero or a negative number. Nothing in
     * this class checks it against endEpochNanos.
     */
    private final long startEpochNanos;
    /**
     * Kept as the exact map passed to the Builder; the getter returns this same reference.
     */
    private final Map<String, AttributeValue> attributes;
    private final List<TimedEvent> timedEvents;
    private final List<Link> links;
    private final Status status;
    private final long endEpochNanos;
    private final boolean hasRemoteParent;
    private final boolean hasEnded;
    /**
     * Set on the Builder independently of timedEvents. This class never compares it with the
     * list's size.
     */
    private final int totalRecordedEvents;
    private final int totalRecordedLinks;
    private final int totalAttributeCount;

    /**
     * Performs no null checks of its own: the only call, in Builder.autoBuild, runs after
     * autoBuild has confirmed that every property is non-null. Because the constructor is private,
     * that builder is the only way to get an instance.
     */
    private AutoValue_SpanData(
            TraceId traceId,
            SpanId spanId,
            TraceFlags traceFlags,
            TraceState traceState,
            SpanId parentSpanId,
            Resource resource,
            InstrumentationLibraryInfo instrumentationLibraryInfo,
            String name,
            Span.Kind kind,
            long startEpochNanos,
            Map<String, AttributeValue> attributes,
            List<TimedEvent> timedEvents,
            List<Link> links,
            Status status,
            long endEpochNanos,
            boolean hasRemoteParent,
            boolean hasEnded,
            int totalRecordedEvents,
            int totalRecordedLinks,
            int totalAttributeCount) {
        this.traceId = traceId;
        this.spanId = spanId;
        this.traceFlags = traceFlags;
        this.traceState = traceState;
        this.parentSpanId = parentSpanId;
        this.resource = resource;
        this.instrumentationLibraryInfo = instrumentationLibraryInfo;
        this.name = name;
        this.kind = kind;
        this.startEpochNanos = startEpochNanos;
        this.attributes = attributes;
        this.timedEvents = timedEvents;
        this.links = links;
        this.status = status;
        this.endEpochNanos = endEpochNanos;
        this.hasRemoteParent = hasRemoteParent;
        this.hasEnded = hasEnded;
        this.totalRecordedEvents = totalRecordedEvents;
        this.totalRecordedLinks = totalRecordedLinks;
        this.totalAttributeCount = totalAttributeCount;
    }

    /** {@inheritDoc} */
    @Override
    public TraceId getTraceId() {
        return traceId;
    }

    /** {@inheritDoc} */
    @Override
    public SpanId getSpanId() {
        return spanId;
    }

    /** {@inheritDoc} */
    @Override
    public TraceFlags getTraceFlags() {
        return traceFlags;
    }

    /** {@inheritDoc} */
    @Override
    public TraceState getTraceState() {
        return traceState;
    }

    /** {@inheritDoc} */
    @Override
    public SpanId getParentSpanId() {
        return parentSpanId;
    }

    /** {@inheritDoc} */
    @Override
    public Resource getResource() {
        return resource;
    }

    /** {@inheritDoc} */
    @Override
    public InstrumentationLibraryInfo getInstrumentationLibraryInfo() {
        return instrumentationLibraryInfo;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return name;
    }

    /** {@inheritDoc} */
    @Override
    public Span.Kind getKind() {
        return kind;
    }

    /** {@inheritDoc} */
    @Override
    public long getStartEpochNanos() {
        return startEpochNanos;
    }

    /** {@inheritDoc} */
    @Override
    public Map<String, AttributeValue> getAttributes() {
        // Returns the stored map directly rather than a copy, so callers see and share the same
        // instance.
        return attributes;
    }

    /** {@inheritDoc} */
    @Override
    public List<TimedEvent> getTimedEvents() {
        // Same sharing as attributes: the list handed to setTimedEvents is the one returned.
        return timedEvents;
    }

    /** {@inheritDoc} */
    @Override
    public List<Link> getLinks() {
        // The list passed to setLinks, returned without copying.
        return links;
    }

    /** {@inheritDoc} */
    @Override
    public Status getStatus() {
        return status;
    }

    /** {@inheritDoc} */
    @Override
    public long getEndEpochNanos() {
        return endEpochNanos;
    }

    /** {@inheritDoc} */
    @Override
    public boolean getHasRemoteParent() {
        return hasRemoteParent;
    }

    /** {@inheritDoc} */
    @Override
    public boolean getHasEnded() {
        return hasEnded;
    }

    /** {@inheritDoc} */
    @Override
    public int getTotalRecordedEvents() {
        return totalRecordedEvents;
    }

    /** {@inheritDoc} */
    @Override
    public int getTotalRecordedLinks() {
        return totalRecordedLinks;
    }

    /** {@inheritDoc} */
    @Override
    public int getTotalAttributeCount() {
        return totalAttributeCount;
    }

    @Override
    public String toString() {
        // Produces SpanData{traceId=..., spanId=..., ...} with every field in declaration order,
        // each converted by string concatenation. For example, a kind field followed by
        // startEpochNanos 42 prints as "kind=..., startEpochNanos=42".
        return "SpanData{"
                + "traceId="
                + traceId
                + ", "
                + "spanId="
                + spanId
                + ", "
                + "traceFlags="
                + traceFlags
                + ", "
                + "traceState="
                + traceState
                + ", "
                + "parentSpanId="
                + parentSpanId
                + ", "
                + "resource="
                + resource
                + ", "
                + "instrumentationLibraryInfo="
                + instrumentationLibraryInfo
                + ", "
                + "name="
                + name
                + ", "
                + "kind="
                + kind
                + ", "
                + "startEpochNanos="
                + startEpochNanos
                + ", "
                + "attributes="
                + attributes
                + ", "
                + "timedEvents="
                + timedEvents
                + ", "
                + "links="
                + links
                + ", "
                + "status="
                + status
                + ", "
                + "endEpochNanos="
                + endEpochNanos
                + ", "
                + "hasRemoteParent="
                + hasRemoteParent
                + ", "
                + "hasEnded="
                + hasEnded
                + ", "
                + "totalRecordedEvents="
                + totalRecordedEvents
                + ", "
                + "totalRecordedLinks="
                + totalRecordedLinks
                + ", "
                + "totalAttributeCount="
                + totalAttributeCount
                + "}";
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an object is always equal to itself without comparing twenty fields.
        if (o == this) {
            return true;
        }
        // Accepts any SpanData, not only this class, and reads the other side through its getters.
        // A different SpanData implementation carrying the same values therefore compares equal
        // from this side.
        if (o instanceof SpanData) {
            SpanData that = (SpanData) o;
            // Calling equals on this object's own fields cannot fail on null, since autoBuild
            // guaranteed all of them. The long, boolean and int fields are compared with ==
            // instead. The && chain stops at the first field that differs.
            return this.traceId.equals(that.getTraceId())
                    && this.spanId.equals(that.getSpanId())
                    && this.traceFlags.equals(that.getTraceFlags())
                    && this.traceState.equals(that.getTraceState())
                    && this.parentSpanId.equals(that.getParentSpanId())
                    && this.resource.equals(that.getResource())
                    && this.instrumentationLibraryInfo.equals(that.getInstrumentationLibraryInfo())
                    && this.name.equals(that.getName())
                    && this.kind.equals(that.getKind())
                    && this.startEpochNanos == that.getStartEpochNanos()
                    && this.attributes.equals(that.getAttributes())
                    && this.timedEvents.equals(that.getTimedEvents())
                    && this.links.equals(that.getLinks())
                    && this.status.equals(that.getStatus())
                    && this.endEpochNanos == that.getEndEpochNanos()
                    && this.hasRemoteParent == that.getHasRemoteParent()
                    && this.hasEnded == that.getHasEnded()
                    && this.totalRecordedEvents == that.getTotalRecordedEvents()
                    && this.totalRecordedLinks == that.getTotalRecordedLinks()
                    && this.totalAttributeCount == that.getTotalAttributeCount();
        }
        // Reached for null as well, because instanceof is false for null.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in turn, multiplies by 1000003 and then XORs in that
        // field's hash. The field order matches equals, so equal objects hash alike whenever their
        // field hash codes agree. int overflow during the multiplications simply wraps around.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= traceId.hashCode();
        h$ *= 1000003;
        h$ ^= spanId.hashCode();
        h$ *= 1000003;
        h$ ^= traceFlags.hashCode();
        h$ *= 1000003;
        h$ ^= traceState.hashCode();
        h$ *= 1000003;
        h$ ^= parentSpanId.hashCode();
        h$ *= 1000003;
        h$ ^= resource.hashCode();
        h$ *= 1000003;
        h$ ^= instrumentationLibraryInfo.hashCode();
        h$ *= 1000003;
        h$ ^= name.hashCode();
        h$ *= 1000003;
        h$ ^= kind.hashCode();
        h$ *= 1000003;
        // Folds the 64-bit value into 32 bits by XORing its high half into its low half. For
        // example, 2^32 + 5 has high half 1 and low half 5, giving 1 ^ 5 = 4.
        h$ ^= (int) ((startEpochNanos >>> 32) ^ startEpochNanos);
        h$ *= 1000003;
        h$ ^= attributes.hashCode();
        h$ *= 1000003;
        h$ ^= timedEvents.hashCode();
        h$ *= 1000003;
        h$ ^= links.hashCode();
        h$ *= 1000003;
        h$ ^= status.hashCode();
        h$ *= 1000003;
        // Same high-half/low-half fold as startEpochNanos.
        h$ ^= (int) ((endEpochNanos >>> 32) ^ endEpochNanos);
        h$ *= 1000003;
        // Uses 1231 for true and 1237 for false, the same values as Boolean.hashCode.
        h$ ^= hasRemoteParent ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= hasEnded ? 1231 : 1237;
        h$ *= 1000003;
        // int fields are XORed in directly as their own hash.
        h$ ^= totalRecordedEvents;
        h$ *= 1000003;
        h$ ^= totalRecordedLinks;
        h$ *= 1000003;
        h$ ^= totalAttributeCount;
        return h$;
    }

    /**
     * Mutable collector for the twenty properties. A setter called again overwrites the earlier
     * value, and the builder is not cleared by autoBuild. Calling autoBuild twice therefore yields
     * two objects that share the same map and list references.
     */
    static final class Builder extends SpanData.Builder {
        private TraceId traceId;
        private SpanId spanId;
        private TraceFlags traceFlags;
        private TraceState traceState;
        private SpanId parentSpanId;
        private Resource resource;
        private InstrumentationLibraryInfo instrumentationLibraryInfo;
        private String name;
        private Span.Kind kind;
        /**
         * Boxed types (Long, Boolean, Integer) are used for the primitive properties so that null
         * can mean "not yet set". That lets autoBuild detect a time, flag or count that was never
         * supplied, which a primitive default of 0 or false would hide.
         */
        private Long startEpochNanos;
        private Map<String, AttributeValue> attributes;
        private List<TimedEvent> timedEvents;
        private List<Link> links;
        private Status status;
        private Long endEpochNanos;
        private Boolean hasRemoteParent;
        private Boolean hasEnded;
        private Integer totalRecordedEvents;
        private Integer totalRecordedLinks;
        private Integer totalAttributeCount;

        @Override
        public SpanData.Builder setTraceId(TraceId traceId) {
            // Object-typed setters reject null immediately with a NullPointerException naming the
            // property. A non-null value stored here is what lets autoBuild treat null purely as
            // "unset".
            if (traceId == null) {
                throw new NullPointerException("Null traceId");
            }
            this.traceId = traceId;
            // Returning the builder allows calls to be chained.
            return this;
        }

        @Override
        public SpanData.Builder setSpanId(SpanId spanId) {
            if (spanId == null) {
                throw new NullPointerException("Null spanId");
            }
            this.spanId = spanId;
            return this;
        }

        @Override
        public SpanData.Builder setTraceFlags(TraceFlags traceFlags) {
            if (traceFlags == null) {
                throw new NullPointerException("Null traceFlags");
            }
            this.traceFlags = traceFlags;
            return this;
        }

        @Override
        public SpanData.Builder setTraceState(TraceState traceState) {
            if (traceState == null) {
                throw new NullPointerException("Null traceState");
            }
            this.traceState = traceState;
            return this;
        }

        @Override
        public SpanData.Builder setParentSpanId(SpanId parentSpanId) {
            if (parentSpanId == null) {
                throw new NullPointerException("Null parentSpanId");
            }
            this.parentSpanId = parentSpanId;
            return this;
        }

        @Override
        public SpanData.Builder setResource(Resource resource) {
            if (resource == null) {
                throw new NullPointerException("Null resource");
            }
            this.resource = resource;
            return this;
        }

        @Override
        public SpanData.Builder setInstrumentationLibraryInfo(
                InstrumentationLibraryInfo instrumentationLibraryInfo) {
            if (instrumentationLibraryInfo == null) {
                throw new NullPointerException("Null instrumentationLibraryInfo");
            }
            this.instrumentationLibraryInfo = instrumentationLibraryInfo;
            return this;
        }

        @Override
        public SpanData.Builder setName(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public SpanData.Builder setKind(Span.Kind kind) {
            if (kind == null) {
                throw new NullPointerException("Null kind");
            }
            this.kind = kind;
            return this;
        }

        @Override
        public SpanData.Builder setStartEpochNanos(long startEpochNanos) {
            // The primitive parameter is autoboxed, so no null check is possible or needed; zero
            // and negative values are stored as given.
            this.startEpochNanos = startEpochNanos;
            return this;
        }

        @Override
        public SpanData.Builder setAttributes(Map<String, AttributeValue> attributes) {
            if (attributes == null) {
                throw new NullPointerException("Null attributes");
            }
            this.attributes = attributes;
            return this;
        }

        /**
         * Package-visible read of a property before building. It throws IllegalStateException when
         * attributes was never set instead of returning null, so callers can rely on a non-null
         * map.
         */
        @Override
        Map<String, AttributeValue> getAttributes() {
            if (attributes == null) {
                throw new IllegalStateException("Property \"attributes\" has not been set");
            }
            return attributes;
        }

        @Override
        public SpanData.Builder setTimedEvents(List<TimedEvent> timedEvents) {
            if (timedEvents == null) {
                throw new NullPointerException("Null timedEvents");
            }
            this.timedEvents = timedEvents;
            return this;
        }

        /**
         * Same contract as getAttributes: IllegalStateException if setTimedEvents has not been
         * called yet.
         */
        @Override
        List<TimedEvent> getTimedEvents() {
            if (timedEvents == null) {
                throw new IllegalStateException("Property \"timedEvents\" has not been set");
            }
            return timedEvents;
        }

        @Override
        public SpanData.Builder setLinks(List<Link> links) {
            if (links == null) {
                throw new NullPointerException("Null links");
            }
            this.links = links;
            return this;
        }

        /**
         * Same contract: throws until setLinks has stored a non-null list.
         */
        @Override
        List<Link> getLinks() {
            if (links == null) {
                throw new IllegalStateException("Property \"links\" has not been set");
            }
            return links;
        }

        @Override
        public SpanData.Builder setStatus(Status status) {
            if (status == null) {
                throw new NullPointerException("Null status");
            }
            this.status = status;
            return this;
        }

        @Override
        public SpanData.Builder setEndEpochNanos(long endEpochNanos) {
            // Like the start time, accepted as any long. Setting it is required even for a span
            // that has not ended, because autoBuild rejects a missing value.
            this.endEpochNanos = endEpochNanos;
            return this;
        }

        @Override
        public SpanData.Builder setHasRemoteParent(boolean hasRemoteParent) {
            // Boxed into a Boolean, so a call with false still counts as set.
            this.hasRemoteParent = hasRemoteParent;
            return this;
        }

        @Override
        public SpanData.Builder setHasEnded(boolean hasEnded) {
            this.hasEnded = hasEnded;
            return this;
        }

        @Override
        public SpanData.Builder setTotalRecordedEvents(int totalRecordedEvents) {
            // Any int is stored, including negative values. Only whether it was set is checked
            // later.
            this.totalRecordedEvents = totalRecordedEvents;
            return this;
        }

        @Override
        public SpanData.Builder setTotalRecordedLinks(int totalRecordedLinks) {
            this.totalRecordedLinks = totalRecordedLinks;
            return this;
        }

        @Override
        public SpanData.Builder setTotalAttributeCount(int totalAttributeCount) {
            this.totalAttributeCount = totalAttributeCount;
            return this;
        }

        /**
         * Collects the names of all unset properties before failing, so one exception reports
         * every gap instead of only the first. For example, if only name and hasEnded were never
         * set, the message is "Missing required properties: name hasEnded".
         */
        @Override
        SpanData autoBuild() {
            // Each missing name is appended with a leading space, which separates it from the
            // colon in the message and from the previous name.
            String missing = "";
            if (traceId == null) {
                missing += " traceId";
            }
            if (spanId == null) {
                missing += " spanId";
            }
            if (traceFlags == null) {
                missing += " traceFlags";
            }
            if (traceState == null) {
                missing += " traceState";
            }
            if (parentSpanId == null) {
                missing += " parentSpanId";
            }
            if (resource == null) {
                missing += " resource";
            }
            if (instrumentationLibraryInfo == null) {
                missing += " instrumentationLibraryInfo";
            }
            if (name == null) {
                missing += " name";
            }
            if (kind == null) {
                missing += " kind";
            }
            if (startEpochNanos == null) {
                missing += " startEpochNanos";
            }
            if (attributes == null) {
                missing += " attributes";
            }
            if (timedEvents == null) {
                missing += " timedEvents";
            }
            if (links == null) {
                missing += " links";
            }
            if (status == null) {
                missing += " status";
            }
            if (endEpochNanos == null) {
                missing += " endEpochNanos";
            }
            if (hasRemoteParent == null) {
                missing += " hasRemoteParent";
            }
            if (hasEnded == null) {
                missing += " hasEnded";
            }
            if (totalRecordedEvents == null) {
                missing += " totalRecordedEvents";
            }
            if (totalRecordedLinks == null) {
                missing += " totalRecordedLinks";
            }
            if (totalAttributeCount == null) {
                missing += " totalAttributeCount";
            }
            // An empty string means every one of the twenty checks passed.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing the Long, Boolean and Integer fields into the constructor's primitive
            // parameters is only safe because of the checks above. An unset one would otherwise
            // throw NullPointerException during unboxing, with no property name in the message.
            return new AutoValue_SpanData(
                    this.traceId,
                    this.spanId,
                    this.traceFlags,
                    this.traceState,
                    this.parentSpanId,
                    this.resource,
                    this.instrumentationLibraryInfo,
                    this.name,
                    this.kind,
                    this.startEpochNanos,
                    this.attributes,
                    this.timedEvents,
                    this.links,
                    this.status,
                    this.endEpochNanos,
                    this.hasRemoteParent,
                    this.hasEnded,
                    this.totalRecordedEvents,
                    this.totalRecordedLinks,
                    this.totalAttributeCount);
        }
    }
}
