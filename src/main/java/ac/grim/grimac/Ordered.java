package ac.grim.grimac;

/**
 * Represents something that has an order in which it should execute
 */
public interface Ordered {

    int getOrder();

}
