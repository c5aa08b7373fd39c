/*
 * Holds one named float statistic, keeping a suffix, a base name and a function from
 * StatisticInput to Float, plus a value and weight that Lombok lets callers read and set.
 */
package ac.grim.grimac;

import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;

@Getter
public class FloatStatistic {
    private final String suffix;
    private final String baseName;
    private final Function<StatisticInput, Float> function;
    private final String fullName;

    @Setter
    private float value;
    @Setter
    private float weight;

    private static String[] strings;

    static {
        // Creates a five-slot array only when none is set; setStrings later replaces the one array
        // shared by every instance.
        if (getStrings() == null) {
            setStrings(new String[5]);
        }
    }

    /**
     * baseName must be non-empty or substring throws; "speed" with suffix "Avg" gives "SpeedAvg".
     */
    public FloatStatistic(String suffix, String baseName, Function<StatisticInput, Float> function) {
        this.suffix = suffix;
        this.baseName = baseName;
        this.function = function;
        // Capitalized base name followed by the suffix
        this.fullName = baseName.substring(0, 1).toUpperCase() + baseName.substring(1) + suffix;
    }

    public static void setStrings(String[] strings) {
        FloatStatistic.strings = strings;
    }

    public static String[] getStrings() {
        return strings;
    }
}
