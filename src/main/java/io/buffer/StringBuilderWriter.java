/*
 * Writer that appends everything to a StringBuilder and takes no lock of its own, so it is meant
 * for one thread. flush and close do nothing, and writing after close still works.
 */
package io.buffer;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter
        extends Writer
        implements Serializable {
    private final StringBuilder builder;

    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    public StringBuilderWriter(int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    public StringBuilderWriter(StringBuilder builder) {
        // A null builder is replaced by a new empty one, so the field is never null.
        this.builder = builder != null ? builder : new StringBuilder();
    }

    @Override
    public void write(String str) {
        // A null string or array is ignored by write, whereas append(CharSequence) passes null to
        // StringBuilder, which appends the text "null".
        if (str != null) {
            this.builder.append(str);
        }
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        if (cbuf != null) {
            this.builder.append(cbuf, off, len);
        }
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return this.builder.toString();
    }

    /**
     * Returns the live builder, so changes made through it appear in this writer's output.
     */
    public StringBuilder getBuilder() {
        return this.builder;
    }

    @Override
    public Writer append(char value) {
        this.builder.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value) {
        this.builder.append(value);
        return this;
    }

    @Override
    public Writer append(CharSequence value, int start, int count) {
        this.builder.append(value, start, count);
        return this;
    }
}
