/*
 * Mutable pair of two ints held in public fields.
 */
package cyneto.mixes.model;

public class IntPair {
    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int first, second;
}
