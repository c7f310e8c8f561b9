package cyneto.mixes.model;

/**
 * Pairs a display label with an integer position; both fields are public and mutable.
 */
public class Ref {
    public int position;
    public String label;

    public Ref(String label, int position) {
        this.position = position;
        this.label = label;
    }
}
