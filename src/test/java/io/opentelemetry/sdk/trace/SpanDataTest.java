/*
 * Tests the span record through its public builder: a helper fills every property but name and
 * kind, record adds both, and each test checks one behaviour. These cover getters returning what
 * was set, how missing or null properties fail, copied unmodifiable collections, value equality
 * and the printed form. The collection fields are mutable and per instance, and JUnit makes a new
 * instance for each test, so one test clearing them leaves the others unaffected.
 */
package io.opentelemetry.sdk.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.opentelemetry.common.AttributeValue;
import io.opentelemetry.sdk.common.InstrumentationLibraryInfo;
import io.opentelemetry.sdk.resources.Resource;
import io.opentelemetry.sdk.trace.data.SpanData;
import io.opentelemetry.sdk.trace.data.SpanData.Link;
import io.opentelemetry.sdk.trace.data.SpanData.TimedEvent;
import io.opentelemetry.trace.Span;
import io.opentelemetry.trace.SpanId;
import io.opentelemetry.trace.Status;
import io.opentelemetry.trace.TraceFlags;
import io.opentelemetry.trace.TraceId;
import io.opentelemetry.trace.TraceState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class SpanDataTest {
    private static final TraceId TRACE_ID = TraceId.create(1, 2);
    private static final Resource RESOURCE =
            Resource.create(Map.of("host", AttributeValue.create("h1")));
    private static final InstrumentationLibraryInfo LIBRARY =
            InstrumentationLibraryInfo.create("lib", "1.0");
    private static final TraceState TRACE_STATE = TraceState.create(Map.of("k", "v"));

    /**
     * Mutable copies, so a test can clear them after building to show the record kept its own
     * copies.
     */
    private final Map<String, AttributeValue> attributes = new LinkedHashMap<>(
            Map.of("a", AttributeValue.create("x"), "b", AttributeValue.create("y")));
    private final List<TimedEvent> events = new ArrayList<>(
            List.of(TimedEvent.create("start", 11), TimedEvent.create("stop", 12)));
    private final List<Link> links = new ArrayList<>(
            List.of(Link.create(TraceId.create(5, 6), SpanId.create(7))));

    /**
     * A total attribute count of 3 set against two attributes shows the counts are stored as
     * given, not derived from the collections.
     */
    private SpanData.Builder withoutNameAndKind() {
        return SpanData.newBuilder()
                .setTraceId(TRACE_ID)
                .setSpanId(SpanId.create(3))
                .setTraceFlags(TraceFlags.create((byte) 1))
                .setTraceState(TRACE_STATE)
                .setParentSpanId(SpanId.create(4))
                .setResource(RESOURCE)
                .setInstrumentationLibraryInfo(LIBRARY)
                .setStartEpochNanos(10)
                .setAttributes(attributes)
                .setTimedEvents(events)
                .setLinks(links)
                .setStatus(Status.create("OK"))
                .setEndEpochNanos(20)
                .setHasRemoteParent(true)
                .setHasEnded(true)
                .setTotalRecordedEvents(2)
                .setTotalRecordedLinks(1)
                .setTotalAttributeCount(3);
    }

    private SpanData record() {
        return withoutNameAndKind().setName("op").setKind(Span.Kind.SERVER).build();
    }

    @Test
    public void recordsEveryProperty() {
        SpanData span = record();
        assertEquals(TRACE_ID, span.getTraceId());
        assertEquals(SpanId.create(3), span.getSpanId());
        assertEquals(TraceFlags.create((byte) 1), span.getTraceFlags());
        assertEquals(TRACE_STATE, span.getTraceState());
        assertEquals(SpanId.create(4), span.getParentSpanId());
        assertEquals(RESOURCE, span.getResource());
        assertEquals(LIBRARY, span.getInstrumentationLibraryInfo());
        assertEquals("op", span.getName());
        assertEquals(Span.Kind.SERVER, span.getKind());
        assertEquals(10, span.getStartEpochNanos());
        // Passes because map and list equality compare contents, even though the record holds
        // copies rather than these objects.
        assertEquals(attributes, span.getAttributes());
        assertEquals(events, span.getTimedEvents());
        assertEquals(links, span.getLinks());
        assertEquals(Status.create("OK"), span.getStatus());
        assertEquals(20, span.getEndEpochNanos());
        assertTrue(span.getHasRemoteParent());
        assertTrue(span.getHasEnded());
        assertEquals(2, span.getTotalRecordedEvents());
        assertEquals(1, span.getTotalRecordedLinks());
        assertEquals(3, span.getTotalAttributeCount());
    }

    @Test
    public void builderRejectsNullAndListsEveryMissingProperty() {
        // The setter rejects null at once, before build, with the message Null name.
        NullPointerException nullName =
                assertThrows(NullPointerException.class, () -> SpanData.newBuilder().setName(null));
        assertEquals("Null name", nullName.getMessage());
        // All collections are set, so build passes its copy step, and the AutoValue check lists
        // both missing properties in one message.
        IllegalStateException missing =
                assertThrows(IllegalStateException.class, () -> withoutNameAndKind().build());
        assertEquals("Missing required properties: name kind", missing.getMessage());
    }

    @Test
    public void buildNamesTheFirstUnsetCollection() {
        // Each build call fails at the first unset collection it reads, in the order attributes,
        // timed events, links. Setting one moves the failure to the next, and the missing-property
        // check is never reached.
        SpanData.Builder builder = SpanData.newBuilder();
        assertEquals("Property \"attributes\" has not been set",
                assertThrows(IllegalStateException.class, builder::build).getMessage());
        builder.setAttributes(attributes);
        assertEquals("Property \"timedEvents\" has not been set",
                assertThrows(IllegalStateException.class, builder::build).getMessage());
        builder.setTimedEvents(events);
        assertEquals("Property \"links\" has not been set",
                assertThrows(IllegalStateException.class, builder::build).getMessage());
    }

    @Test
    public void builtCollectionsAreUnmodifiableCopies() {
        SpanData span = record();
        // Clearing the caller's collections after build must leave the record's sizes unchanged:
        // two attributes, two events, one link.
        attributes.clear();
        events.clear();
        links.clear();
        assertEquals(2, span.getAttributes().size());
        assertEquals(2, span.getTimedEvents().size());
        assertEquals(1, span.getLinks().size());
        // The copies are wrapped unmodifiable, so mutating through a getter throws.
        assertThrows(UnsupportedOperationException.class, () -> span.getAttributes().clear());
        assertThrows(UnsupportedOperationException.class, () -> span.getTimedEvents().clear());
        assertThrows(UnsupportedOperationException.class, () -> span.getLinks().clear());
    }

    @Test
    public void recordsCompareByValue() {
        SpanData span = record();
        SpanData same = record();
        // Two builds from separate builders with equal values give equal records and equal hash
        // codes; changing only the kind from SERVER to CLIENT makes them unequal.
        assertEquals(span, same);
        assertEquals(span.hashCode(), same.hashCode());
        assertNotEquals(span, withoutNameAndKind().setName("op").setKind(Span.Kind.CLIENT).build());
    }

    @Test
    public void toStringShowsEveryField() {
        SpanData span = record();
        // Pairs of property name and expected value; each pair must appear as name=value in the
        // printed text, for example name=op or kind=SERVER.
        Object[] fields = {
            "traceId", TRACE_ID, "spanId", span.getSpanId(), "traceFlags", span.getTraceFlags(),
            "traceState", TRACE_STATE, "parentSpanId", span.getParentSpanId(),
            "resource", RESOURCE, "instrumentationLibraryInfo", LIBRARY, "name", "op",
            "kind", Span.Kind.SERVER, "startEpochNanos", 10, "attributes", attributes,
            "timedEvents", events, "links", links, "status", span.getStatus(),
            "endEpochNanos", 20, "hasRemoteParent", true, "hasEnded", true,
            "totalRecordedEvents", 2, "totalRecordedLinks", 1, "totalAttributeCount", 3
        };
        String printed = span.toString();
        for (int i = 0; i < fields.length; i += 2) {
            // The printed text is the failure message, so a failing check shows the whole string.
            // Collections print in iteration order, and the record's LinkedHashMap copy keeps the
            // order of the attributes field, so the two map strings match.
            assertTrue(printed, printed.contains(fields[i] + "=" + fields[i + 1]));
        }
    }
}
