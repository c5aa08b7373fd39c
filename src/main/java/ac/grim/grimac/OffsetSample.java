/*
 * Bundles an index with X, Y and Z offsets, which Lombok's constructor takes in that order.
 */
package ac.grim.grimac;

import lombok.AllArgsConstructor;

@AllArgsConstructor
class OffsetSample {
	int index;
	double offsetX, offsetY, offsetZ;
}
