/*
 * Shows the span record's builder at work: a shared helper fills every property except the name
 * and kind, and main completes it twice to get two records, which it prints and compares. A third
 * builder is left without name and kind to show the error that build raises.
 */
import io.opentelemetry.common.AttributeValue;
import io.opentelemetry.sdk.common.InstrumentationLibraryInfo;
import io.opentelemetry.sdk.resources.Resource;
import io.opentelemetry.sdk.trace.data.SpanData;
import io.opentelemetry.trace.Span;
import io.opentelemetry.trace.SpanId;
import io.opentelemetry.trace.Status;
import io.opentelemetry.trace.TraceFlags;
import io.opentelemetry.trace.TraceId;
import io.opentelemetry.trace.TraceState;

import java.util.List;
import java.util.Map;

/** Builds a span record, prints it, compares it with a twin and shows a builder error. */
public class PrintSpan {
    public static void main(String[] args) {
        SpanData span = unnamed().setName("GET /orders").setKind(Span.Kind.SERVER).build();
        // Printing uses the AutoValue toString, which lists each property as name=value.
        System.out.println(span);
        SpanData twin = unnamed().setName("GET /orders").setKind(Span.Kind.SERVER).build();
        // Prints true: the twin is a separate object, but equality compares every property by
        // value, and all values given here are equal.
        System.out.println("equal to a record built from the same values: " + span.equals(twin));
        try {
            // The helper has set the collections, so build gets past its copying step and fails
            // only in the AutoValue check, with a message naming the missing name and kind.
            unnamed().build();
        } catch (IllegalStateException e) {
            System.out.println("name and kind unset: " + e.getMessage());
        }
    }

    /** A builder with every property set but the name and kind. */
    private static SpanData.Builder unnamed() {
        // Each call returns a fresh builder, so the three records share no builder state; the
        // counts are stored as given and are not checked against the collections.
        return SpanData.newBuilder()
                .setTraceId(TraceId.create(1, 2))
                .setSpanId(SpanId.create(3))
                .setTraceFlags(TraceFlags.create((byte) 1))
                .setTraceState(TraceState.create(Map.of()))
                .setParentSpanId(SpanId.create(0))
                .setResource(Resource.create(Map.of("service", AttributeValue.create("shop"))))
                .setInstrumentationLibraryInfo(InstrumentationLibraryInfo.create("http", "1.2"))
                .setStartEpochNanos(1_000)
                .setAttributes(Map.of("http.method", AttributeValue.create("GET")))
                .setTimedEvents(List.of(
                        SpanData.TimedEvent.create("request read", 1_200),
                        SpanData.TimedEvent.create("response sent", 1_900)))
                .setLinks(List.of())
                .setStatus(Status.create("OK"))
                .setEndEpochNanos(2_000)
                .setHasRemoteParent(false)
                .setHasEnded(true)
                .setTotalRecordedEvents(2)
                .setTotalRecordedLinks(0)
                .setTotalAttributeCount(1);
    }
}
