package unnamed;

public final class Strings2 {
    private Strings2() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }
}
