// Stand-in for the Lunar Client API: marks an event.
package com.lunarclient.apollo.event;

public interface Event {
}
