/*
 * Passes through to the player's self entity in CompensatedEntities and to the player's own
 * bounding box field. Values read here are live state.
 */
package ac.grim.grimac;

/**
 * The player's own attributes and bounding box.
 */
public class AttributeData {
    private final GrimPlayer player;

    public AttributeData(GrimPlayer player) {
        this.player = player;
    }

    public AttributeInstance getAttributes() {
        return player.compensatedEntities.getSelf();
    }

    public AttributeContainer getContainer() {
        return player.boundingBox;
    }
}
