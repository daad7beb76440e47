/*
 * Two-argument operation that TaskContext.fold applies to an accumulator and an element.
 */
package unnamed;

public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
