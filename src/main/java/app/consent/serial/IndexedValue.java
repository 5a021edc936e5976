/*
 * Abstract holder of a value and a mutable size. increment raises the size by one through the
 * abstract getter and setter, and Java int arithmetic wraps it at Integer.MAX_VALUE.
 */
package app.consent.serial;

public abstract class IndexedValue {
    public static void increment(IndexedValue indexedValue) {
        indexedValue.setSize(indexedValue.getSize() + 1);
    }

    public abstract Object getValue();

    public abstract void setSize(int size);

    public abstract int getSize();
}
