/*
 * Lists five method-invocation kinds and numbers them 0 to 4 in declaration order; getOpcode
 * returns that number.
 */
package app.bytecode;

public enum Opcode {
    INVOKEVIRTUAL(0),
    INVOKESPECIAL(1),
    INVOKESTATIC(2),
    INVOKEINTERFACE(3),
    INVOKEDYNAMIC(4);

    private int opcode;

    Opcode(int opcode) {
        this.opcode = opcode;
    }

    public int getOpcode() {
        return opcode;
    }
}
