package ac.grim.grimac;

/**
 * What a statistic is computed from.
 */
public interface StatisticInput {
}
