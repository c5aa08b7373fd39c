package ac.grim.grimac;

public class ReachCheck implements GroupedCheck, Check {
}
