/*
 * Immutable two-value holder; Lombok gives getters, equals and hashCode over both.
 */
package ac.grim.grimac;

import lombok.Value;

@Value
public class Pair<A, B> {
    A first;
    B second;
}
