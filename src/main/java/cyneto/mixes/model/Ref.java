package cyneto.mixes.model;

/**
 * A category's name and id; both fields are public and mutable.
 */
public class Ref {
    public int id;
    public String name;

    public Ref(String name, int id) {
        this.id = id;
        this.name = name;
    }
}
