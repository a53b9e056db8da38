// Stand-in for the tracing API type of this name, which this project can't have: only the kind of
// span that the span record holds.
package io.opentelemetry.trace;

/** A traced operation; only its kind is used here. */
public interface Span {
    /** The role a span plays between caller and callee. */
    enum Kind {
        INTERNAL,
        SERVER,
        CLIENT,
        PRODUCER,
        CONSUMER
    }
}
