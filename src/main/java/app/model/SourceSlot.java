/*
 * Mutable holder pairing a MultiValue source with an int position; setters return this so calls
 * chain, and until set, source is null and position is 0.
 */
package app.model;

public class SourceSlot {

    private MultiValue source;
    private int position;

    public MultiValue getSource() {
        return source;
    }

    public int getPosition() {
        return position;
    }

    public SourceSlot setSource(MultiValue source) {
        this.source = source;
        return this;
    }

    public SourceSlot setPosition(int position) {
        this.position = position;
        return this;
    }
}
